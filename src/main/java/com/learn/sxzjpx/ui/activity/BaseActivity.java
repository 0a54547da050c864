/*
 * Base screen: onCreate inflates getLayoutId, binds ButterKnife views and only then calls
 * initViewData, so subclasses can use bound fields there. It also gives NetXutils a lazily built
 * progress dialog and a destroyed flag; onDestroy sets that flag through callDestroy, so late
 * network callbacks are dropped.
 */
package com.learn.sxzjpx.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.learn.sxzjpx.component.IComponentInit;

public abstract class BaseActivity extends AppCompatActivity implements IComponentInit {
    private boolean isCallDestroy;
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it must follow setContentView; otherwise the bound
        // fields stay null.
        ButterKnife.bind(this);
        initViewData();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void showWaitingDialog() {
        // Built once and reused, so repeated requests show the same dialog.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setMessage("请稍候...");
        }
        waitingDialog.show();
    }

    @Override
    public void dismWaitingDialog() {
        // The isShowing check lets this run when no request is open, as it does from callDestroy.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void callDestroy() {
        isCallDestroy = true;
        dismWaitingDialog();
    }

    @Override
    public void callStop() {
    }

    @Override
    public boolean isCallDestroy() {
        return isCallDestroy;
    }

    @Override
    protected void onStop() {
        callStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        callDestroy();
        super.onDestroy();
    }
}
