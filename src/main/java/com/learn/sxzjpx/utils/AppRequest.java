/*
 * Runs the account-status and version checks for a host Activity and reacts to the answers.
 * requestStatus and requestVersion post encrypted payloads through NetXutils with this object as
 * the callback. onNetSuccess routes each reply by requestCode. A status other than 1 toasts the
 * server message and logs out through loginOut. A version status of 1 offers an update dialog,
 * which downloads URL_APK into the cache directory and hands the file to AppUtils.installApk.
 * recycler drops the held Activity, after which loginOut does nothing.
 */
package com.learn.sxzjpx.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.JsonBaseBean;
import com.learn.sxzjpx.bean.JsonStatusBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.IComponentInit;
import com.learn.sxzjpx.ui.activity.WelcomeActivity;
import com.learn.sxzjpx.view.CustomDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class AppRequest implements IComponentInit {
    /**
     * Used for dialogs, intents and installApk; recycler() sets it to null so the host can be
     * released.
     */
    private Activity mContext;

    public AppRequest(Activity context) {
        super();
        mContext = context;
    }

    public void requestStatus() {
        // When offline the method returns silently, so no callback fires and the session is not
        // checked.
        if (NetXutils.isNetworkAvailable()) {
            // Mirrors RequestParamsFactory.getUserStatus: user_id plus client_id, encrypted into
            // the single "param" field.
            Map<String, Object> mapStr = RequestParamsFactory.getCurrencyData();
            mapStr.put("client_id", MyApplication.getClientId());
            RequestParams requestParams = RequestParamsFactory.baseRequestParams();
            requestParams.setUri(HttpUrl.URL_USER_STATUS);
            requestParams.addParameter("param", RequestParamsFactory.EncryptJsonStr(mapStr));
            NetXutils.instance().httpRequestX(HttpMethod.POST, HttpUrl.CODE_USER_STATUS, requestParams, this);
        }
    }

    /**
     * AppRequest has no screen of its own, so the view and lifecycle methods of IComponentInit
     * return 0, null or false, or do nothing.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void dismWaitingDialog() {

    }

    @Override
    public void callDestroy() {

    }

    @Override
    public void callStop() {

    }

    @Override
    public boolean isCallDestroy() {
        return false;
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        if (result.requestCode == HttpUrl.CODE_USER_STATUS) {
            // Replies that are not JSON are skipped rather than parsed, so a non-JSON body does
            // not reach Gson.
            if (StringUtils.isJson(result.resultString)) {
                JsonStatusBean mJsonStatusBean = GsonUtils.gson().fromJson(result.resultString, JsonStatusBean.class);
                // Any status other than 1 ends the session with logout type 1, after showing the
                // server's message.
                if (mJsonStatusBean.status != 1) {
                    ToastUtils.showCenter(mJsonStatusBean.message, Toast.LENGTH_LONG);
                    loginOut(1);
                }
            }
        } else if (result.requestCode == HttpUrl.CODE_VERSION) {
            if (StringUtils.isJson(result.resultString)) {
                JsonBaseBean mJsonBaseBean = GsonUtils.gson().fromJson(result.resultString, JsonBaseBean.class);
                // Only status 1 opens the update dialog; any other value leaves the app as it is.
                if (mJsonBaseBean.status == 1) {
                    showDialogUpdate();
                }
            }
        }
    }

    /**
     * Network errors from both checks are ignored, so a failed check changes nothing on screen.
     */
    @Override
    public void onNetError(NetResultBean.ResultError resultError) {

    }

    /**
     * Clears sticky EventBus events and the stored user_info, then starts WelcomeActivity with the
     * given type; FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing WelcomeActivity in
     * the task.
     */
    public void loginOut(int type) {
        if (mContext != null) {
            LogUtils.e("退出应用,重新登录");
            EventBus.getDefault().removeAllStickyEvents();
            SharedPreUtil.instance().put("user_info", "");
            Intent intentOut = new Intent(mContext, WelcomeActivity.class);
            intentOut.putExtra("type", type);
            intentOut.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intentOut);
        }
    }

    public void recycler() {
        mContext = null;
    }

    public void requestVersion() {
        if (NetXutils.isNetworkAvailable()) {
            try {
                // Builds its own map instead of using getCurrencyData, so unlike
                // RequestParamsFactory.getVersion no user_id is sent.
                Map<String, Object> mapStr = new HashMap<>();
                mapStr.put("version", AppUtils.getAppVersionName(MyApplication.getContext()));// 当前客户端版本
                mapStr.put("device", "2");
                RequestParams requestParams = RequestParamsFactory.baseRequestParams();
                requestParams.setUri(HttpUrl.URL_VERSION);
                requestParams.addParameter("param", RequestParamsFactory.EncryptJsonStr(mapStr));
                NetXutils.instance().httpRequestX(HttpMethod.POST, HttpUrl.CODE_VERSION, requestParams, this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void showDialogUpdate() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("检测到有新版本更新");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    // The confirm button closes the dialog first, then starts the download with
                    // its own progress dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 版本更新操作
                        loadNewVersionProgress();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    protected void loadNewVersionProgress() {
        // The dialog cannot be cancelled by the user; it closes only through onError or
        // onFinished.
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // 下载文件设置
        File file = new File(ManageFile.getSdcardCacheDir(), "app.apk");
        // Any earlier app.apk is deleted first so the new download does not start from an old
        // file.
        if (file.exists()) {
            file.delete();
        }

        // 发起请求参数,通过给定的URI 去下载
        RequestParams requestParams = new RequestParams(HttpUrl.URL_APK);
        requestParams.setSaveFilePath(file.getAbsolutePath());
        NetXutils.instance().getHttp().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Hands the saved file to AppUtils.installApk; the progress dialog is closed
                // separately in onFinished.
                AppUtils.installApk(mContext, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                progressDialog.cancel();
                ToastUtils.showCenter("更新失败,请重试!", Toast.LENGTH_LONG);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                progressDialog.cancel();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The max is reset only when the reported total changes, then the current byte
                // count moves the bar; both long values are narrowed to int.
                if (progressDialog.getMax() != total) {
                    progressDialog.setMax((int) total);
                }
                progressDialog.setProgress((int) current);// 设置当前进度
            }
        });
    }
}
