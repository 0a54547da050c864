/*
 * Login screen: the button posts the trimmed user name and password through NetXutils with this
 * activity as the callback. A status-1 reply is saved as raw JSON under user_info before
 * RecordActivity starts; any other reply toasts the server's message, and network errors toast
 * NetXutils's text. On creation it also calls AppRequest.requestVersion.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.bean.UserBean;
import com.learn.sxzjpx.utils.AppRequest;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.SharedPreUtil;
import com.learn.sxzjpx.utils.ToastUtils;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @OnClick(R.id.btn_login)
    public void onClick() {
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Both fields were trimmed, so fields holding only spaces also stop here, and no request
        // is sent.
        if (username.isEmpty() || password.isEmpty()) {
            ToastUtils.show("请输入用户名和密码");
            return;
        }
        NetXutils.instance().post(HttpUrl.CODE_LOGIN, RequestParamsFactory.getLogin(username, password), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        UserBean mUserBean = GsonUtils.gson().fromJson(result.resultString, UserBean.class);
        if (mUserBean.status == 1) {
            // The whole reply string is kept, so MyApplication.getUserBean can re-parse it later.
            SharedPreUtil.instance().put("user_info", result.resultString);
            startActivity(new Intent(this, RecordActivity.class));
        } else {
            ToastUtils.show(mUserBean.message);
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError) {
        ToastUtils.show(resultError.resultMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViewData() {
        new AppRequest(this).requestVersion();
    }
}
