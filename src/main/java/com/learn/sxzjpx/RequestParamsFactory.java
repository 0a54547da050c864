/*
 * Builds xUtils RequestParams for the device API. Most endpoint methods start from
 * getCurrencyData, so the logged-in user_id is included, then add their own fields. EncryptJsonStr
 * turns the map into JSON and runs it through AesUtil.encrypt, and createrParams wraps the result
 * as the single form field "param" on the shared timeouts from baseRequestParams. Login and
 * exception reports start from an empty map instead, so they carry no user_id. downloadImsmanifest
 * differs: it builds a file download to a local path rather than an encrypted post.
 */
package com.learn.sxzjpx;

import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.utils.AesUtil;
import com.learn.sxzjpx.utils.AppUtils;
import com.learn.sxzjpx.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class RequestParamsFactory {
    /**
     * Shared defaults for every request: 30000 ms connect and read timeouts and a cache max age of
     * 5000.
     */
    public static RequestParams baseRequestParams() {
        RequestParams params = new RequestParams();
        params.setConnectTimeout(30000);
        params.setReadTimeout(30000);
        params.setCacheMaxAge(5000);
        return params;
    }

    /**
     * Serialises the map with AesUtil.valueJson and returns AesUtil.encrypt of that JSON; the log
     * line calls encrypt a second time on the same text.
     */
    public static String EncryptJsonStr(Map<String, Object> mapStr) {
        String json = AesUtil.valueJson(mapStr);
        LogUtils.e("json=" + AesUtil.encrypt(json));
        return AesUtil.encrypt(json);
    }
    /**
     * Returns a new mutable map on each call, so callers can add keys without affecting other
     * requests; user_id is read from MyApplication at call time.
     */
    public static Map<String, Object>  getCurrencyData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", MyApplication.getLoginUserId());
        return map;
    }
    public static RequestParams createUrlParams(String url) {
        RequestParams params = baseRequestParams();
        params.setUri(url);
        return params;
    }
    /**
     * All fields travel inside one parameter named "param", so the server receives only the string
     * from EncryptJsonStr, not individual keys.
     */
    public static RequestParams createrParams(String url,String mapStr) {
        RequestParams requestParams = baseRequestParams();
        requestParams.setUri(url);
        requestParams.addParameter("param", mapStr);
        return requestParams;
    }
    /**
     * 下载imsmanifest
     */
    public static RequestParams downloadImsmanifest(CourseBean mCourseBean) {
        RequestParams requestParams = baseRequestParams();
        String file_name = "/imsmanifest.xml";
        // courseware_url is used as a directory base: a courseware_url of base/c1 yields
        // base/c1/imsmanifest.xml, saved under that course's download directory with the same file
        // name.
        requestParams.setUri(mCourseBean.courseware_url+file_name);
        requestParams.setAutoResume(false);//(断点下载),true: 断点续传, 若指定为true, 开发者需要通过UI等交互层面确定该url有效性.
        requestParams.setAutoRename(false);// 自动为文件命名, true: 如果从请求返回信息中获取到文件名，下载完成后自动重命名, 若指定为true, 开发者需要通过UI等交互层面确定该url有效性.
        requestParams.setSaveFilePath(MyApplication.getDownloadCourseDir(mCourseBean.course_no).getAbsolutePath()+file_name);
        return requestParams;
    }
    /**
     * 修改密码
     * /device/change_password.do
     */
    public static RequestParams getChangePassword(String old_password,String new_password) {
        Map<String, Object> mapStr = getCurrencyData();
        mapStr.put("old_password", old_password);
        mapStr.put("new_password", new_password);
        return createrParams(HttpUrl.URL_PASSWORD,EncryptJsonStr(mapStr));
    }
    /**
     * 登录
     */
    public static RequestParams getLogin( String username, String password) {
        Map<String, Object> mapStr = new HashMap<String, Object>();
        mapStr.put("username", username);
        mapStr.put("password", password);
        return createrParams(HttpUrl.URL_LOGIN,EncryptJsonStr(mapStr));
    }
    /**
     * 首页课程
     */
    public static RequestParams getRecommend() {
        return createrParams(HttpUrl.URL_RECOMMEND,EncryptJsonStr(getCurrencyData()));
    }
    /**
     * 选修中心
     */
    public static RequestParams getElectiveCourse(String course_id) {
        Map<String, Object> mapStr =getCurrencyData();
        mapStr.put("course_id", course_id);
        return createrParams(HttpUrl.URL_COURSE_ELECTIVE,EncryptJsonStr(mapStr));
    }
    /**
     * 我的选课
     */
    public static RequestParams getUserCourse() {
        return createrParams(HttpUrl.URL_USER_COURSE,EncryptJsonStr(getCurrencyData()));
    }
    /**
     * 选修中心课程
     * 获取一年内已有课程
     */
    public static RequestParams getElectiveCenterCourse(String year, String course_type) {
        Map<String, Object> mapStr = getCurrencyData();
        mapStr.put("year", year);
        mapStr.put("course_type", course_type);
        return createrParams(HttpUrl.URL_COURSE_YEAR,EncryptJsonStr(mapStr));
    }
    /**
     * 账号状态
     */
    public static RequestParams getUserStatus(){
        Map<String, Object> mapStr = getCurrencyData();
        // Same payload that AppRequest.requestStatus builds by hand (user_id plus client_id), so
        // the two must change together.
        mapStr.put("client_id", MyApplication.getClientId());
        return createrParams(HttpUrl.URL_USER_STATUS,EncryptJsonStr(mapStr));
    }
    /**
     * 版本更新请求
     */
    public static RequestParams getVersion(){
        Map<String, Object> mapStr = getCurrencyData();
        mapStr.put("version", AppUtils.getAppVersionName(MyApplication.getContext()));// 当前客户端版本
        // "device" is sent as the string "2" here, in getException and in
        // AppRequest.requestVersion; keep them in step.
        mapStr.put("device","2");
        return createrParams(HttpUrl.URL_VERSION,EncryptJsonStr(mapStr));
    }
    /**
     * 异常信息请求
     */
    public static RequestParams getException(String exception){
        Map<String, Object> mapStr = new HashMap<>();
        mapStr.put("exception", exception);
        mapStr.put("device","2");
        return createrParams(HttpUrl.URL_EXCEPTION,EncryptJsonStr(mapStr));
    }
    /**
     * 学习信息年份
     */
    public static RequestParams getUserRecordYears() {
        return createrParams(HttpUrl.URL_USER_RECORD_YEAR, EncryptJsonStr(getCurrencyData()));
    }
}
