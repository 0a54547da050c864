/*
 * Stores the application Context statically in onCreate and starts xUtils there, so helpers reach
 * the Context, the saved login JSON and app folders without passing one; every static method here
 * needs onCreate to have run first.
 */
package com.learn.sxzjpx;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.learn.sxzjpx.bean.UserBean;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.SharedPreUtil;

import java.io.File;

import org.xutils.x;

public class MyApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        x.Ext.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    public static UserBean getUserBean() {
        // With nothing saved, getString yields an empty string, which Gson parses to null, so
        // callers get null before any login.
        return GsonUtils.gson().fromJson(SharedPreUtil.instance().getString("user_info"), UserBean.class);
    }

    public static String getLoginUserId() {
        UserBean mUserBean = getUserBean();
        return mUserBean == null ? null : mUserBean.user.user_id;
    }

    public static String getClientId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static File getDownloadCourseDir(String course_no) {
        // Gives files/course/<course_no>, creating it when absent and returning it unchanged when
        // present.
        File dir = new File(mContext.getFilesDir(), "course/" + course_no);
        dir.mkdirs();
        return dir;
    }
}
