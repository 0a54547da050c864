/*
 * Base for screens with a WebView and a hint label: it calls mAppRequest.requestStatus() on every
 * onResume and mAppRequest.recycler() in onDestroy. Subclasses supply the WebView and call
 * initWeb, and they can show a fixed no-data or no-network text in the bound rl_hint_view.
 */
package com.learn.sxzjpx.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.utils.AppRequest;

public abstract class BaseWebActivity extends BaseActivity {
    @BindView(R.id.rl_hint_view)
    TextView rlHintView;

    private AppRequest mAppRequest = new AppRequest(this);

    public abstract WebView getInitWebView();

    public void initWeb() {
        WebView webView = getInitWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    public void showNoData() {
        showHint("暂无数据");
    }

    public void showNoNetwork() {
        showHint("网络连接失败,请检查网络");
    }

    private void showHint(String text) {
        rlHintView.setText(text);
        rlHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAppRequest.requestStatus();
    }

    @Override
    protected void onDestroy() {
        mAppRequest.recycler();
        super.onDestroy();
    }
}
