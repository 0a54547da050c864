/*
 * Runs xUtils HTTP requests for a component. It first checks connectivity and, when offline,
 * reports error 101 at once without showing the dialog. Otherwise it shows the component's waiting
 * dialog, and the callback forwards either the body with the request code or a generic failure
 * with code 0, but only while the component isn't destroyed. The dialog is dismissed in onFinished
 * whether or not anything was delivered.
 */
package com.learn.sxzjpx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.IComponentInit;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetXutils {
    private static final NetXutils INSTANCE = new NetXutils();

    public static NetXutils instance() {
        return INSTANCE;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        return info != null && info.isConnected();
    }

    public HttpManager getHttp() {
        return x.http();
    }

    public void post(int code, RequestParams params, IComponentInit component) {
        httpRequestX(HttpMethod.POST, code, params, component);
    }

    public void httpRequestX(HttpMethod method, final int code, RequestParams params, final IComponentInit component) {
        if (!isNetworkAvailable()) {
            component.onNetError(new NetResultBean.ResultError(101, "网络连接失败,请检查网络"));
            return;
        }
        component.showWaitingDialog();
        getHttp().request(method, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This check keeps a screen closed mid-request from being updated after onDestroy.
                if (!component.isCallDestroy()) {
                    component.onNetSuccess(new NetResultBean.Result(code, result));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!component.isCallDestroy()) {
                    // The exception is dropped, so the user always sees the same retry text
                    // whatever failed.
                    component.onNetError(new NetResultBean.ResultError(0, "请求失败,请重试!"));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                component.dismWaitingDialog();
            }
        });
    }
}
