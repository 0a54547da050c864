/*
 * Contract between screens and NetXutils: it calls showWaitingDialog before a request, checks
 * isCallDestroy before delivering onNetSuccess or onNetError, and calls dismWaitingDialog once the
 * request finishes.
 */
package com.learn.sxzjpx.component;

import android.view.View;

import com.learn.sxzjpx.bean.NetResultBean;

public interface IComponentInit {
    int getLayoutId();

    View getContentView();

    void initViewData();

    void showWaitingDialog();

    void dismWaitingDialog();

    void callDestroy();

    void callStop();

    boolean isCallDestroy();

    void onNetSuccess(NetResultBean.Result result);

    void onNetError(NetResultBean.ResultError resultError);
}
