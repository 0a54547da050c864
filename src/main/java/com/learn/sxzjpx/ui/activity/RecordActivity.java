/*
 * Shows the user's study records in a WebView, with one tab per year. initViewData posts the
 * year-list request, and onNetSuccess parses a YearsBean. On the first reply it builds the tabs,
 * then it loads the page for the selected year. initWebView composes the record URL from user_id,
 * years[position] and an MD5 digest. Selecting a tab updates position before reloading. On error a
 * toast is shown.
 */
package com.learn.sxzjpx.ui.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.bean.YearsBean;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.MD5;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ToastUtils;

public class RecordActivity extends BaseWebActivity {
    @BindView(R.id.iv_left)
    ImageView imgLeft;
    @BindView(R.id.tv_navigation)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tl_top_indicator)
    TabLayout tlTopIndicator;

    /**
     * Year labels in server order; null until the first successful year reply, and indexed by
     * position.
     */
    private String[] years;
    /**
     * Index of the selected tab; starts at 0, so the first year loads before any tab is touched.
     */
    private int position = 0;
    private String urlHost = HttpUrl.URL_USER_RECORD;

    @OnClick({R.id.rl_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        rlHintView.setVisibility(View.GONE);
        switch (result.requestCode) {
            case HttpUrl.CODE_USER_RECORD_YEAR:
                YearsBean mYearsBean = GsonUtils.gson().fromJson(result.resultString, YearsBean.class);
                // Only status 1 is handled; any other status leaves the page empty without a
                // message.
                if (mYearsBean.status == 1) {
                    // Tabs are built once; a later reply with tabs already present skips straight
                    // to reloading the current year, so the listener is not added twice.
                    if (tlTopIndicator.getTabCount() == 0) {
                        // A missing or empty list returns before initWebView, which would
                        // otherwise index years[0] on a null array.
                        if (mYearsBean.years != null && mYearsBean.years.size() > 0) {
                            // Copies the list into the array; for example, a two-item list gives
                            // two tabs, and position 0 loads the first item.
                            years = new String[mYearsBean.years.size()];
                            mYearsBean.years.toArray(years);
                            initTabLayout();
                        } else {
                            showNoData();
                            return;
                        }
                    }
                    initWebView();
                }
                break;
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        super.onNetError(resultError);
        // 101: no network connection
        if (resultError.errorCode == 101) {
            showNoNetwork();
        }
        ToastUtils.show(resultError.resultMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initViewData() {
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.mipmap.nav_back);
        tvTitle.setText(getResources().getString(R.string.study_record));
        initData();
    }

    void initWebView(String url) {
        initWeb();
        webView.loadUrl(url);
    }

    void initData() {
        NetXutils.instance().post(HttpUrl.CODE_USER_RECORD_YEAR, RequestParamsFactory.getUserRecordYears(), this);
    }

    void initTabLayout() {
        for (int i = 0; i < years.length; i++) {
            tlTopIndicator.addTab(tlTopIndicator.newTab().setText(years[i] + "年"));
        }
        tlTopIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index matches years because initTabLayout added the tabs in array order.
                position = tab.getPosition();
                initWebView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the page is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public WebView getInitWebView() {
        return webView;
    }

    public void initWebView() {
        // The digest input is the user id followed directly by the uuid with no separator; for
        // example, id 12 and uuid ab give MD5 of "12ab". getUserBean().user must be non-null here.
        String digest = MyApplication.getLoginUserId() + MyApplication.getUserBean().user.uuid;
        // Query values are appended without URL encoding, and years[position] must exist, so this
        // runs only after initTabLayout has filled years.
        initWebView(urlHost + "?user_id=" + MyApplication.getLoginUserId() + "&year=" + years[position] +"&digest=" +  MD5.toMd5(digest));
    }
}
