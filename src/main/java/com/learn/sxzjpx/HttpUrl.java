/*
 * Central table of server endpoints and request codes. Each URL_ constant is the BuildConfig base
 * address plus a fixed path. Each CODE_ integer travels with a request into NetXutils so that the
 * shared onNetSuccess and onNetError callbacks can tell which call answered, by comparing
 * result.requestCode.
 */
package com.learn.sxzjpx;

public class HttpUrl {

    /**
     * Comes from BuildConfig, so every URL_ constant below changes with the build's configured
     * address.
     */
    public static final String URL_HTTP = BuildConfig.url;
    public static final String URL_APK = BuildConfig.url_apk;
    /**
     * Codes must stay distinct, because handlers switch on result.requestCode, and two calls
     * sharing a code would be parsed into the wrong bean.
     */
    public static final int CODE_LOGIN=1;
    public static final int CODE_VERSION=2;
    public static final int CODE_PASSWORD=3;
    public static final int CODE_USER_STATUS=4;
    public static final int CODE_DATETIME=5;
    public static final int CODE_RECOMMEND=6;
    public static final int CODE_COURSE_YEAR=7;
    public static final int CODE_COURSE_ELECTIVE=8;
    public static final int CODE_STUDY_SYNC=9;
    public static final int CODE_USER_COURSE=10;
    public static final int CODE_EXCEPTION=11;
    public static final int CODE_DOWNLOAD_IMSMANIFEST=12;
    public static final int CODE_FIRST_COURSE_YEAR=13;
    public static final int CODE_USER_RECORD_YEAR = 14;

    /**
     * Paths are appended verbatim to URL_HTTP, so the base must not end with a slash; for example,
     * the current base plus "/device/login.do" gives one clean path.
     */
    public static final String URL_LOGIN =URL_HTTP+"/device/login.do";
    public static final String URL_VERSION =URL_HTTP+"/device/version_check.do";
    public static final String URL_PASSWORD =URL_HTTP+"/device/change_password.do";
    public static final String URL_STUDY_SYNC =URL_HTTP+"/device/study_sync.do";
    public static final String URL_USER_STATUS  =URL_HTTP+"/device/user_status.do";
    public static final String URL_DATETIME  =URL_HTTP+"/device/datetime.do";
    public static final String URL_RECOMMEND =URL_HTTP+"/device/recommend.do";
    public static final String URL_COURSE_YEAR =URL_HTTP+"/device/course!year.do";
    public static final String URL_COURSE_ELECTIVE =URL_HTTP+"/device/course!elective.do";
    public static final String URL_USER_COURSE =URL_HTTP+"/device/user_course.do";
    public static final String URL_EXCEPTION =URL_HTTP+"/device/exception!push.do";
    public static final String URL_COURSE_PAYMENT =URL_HTTP+"/device/course_payment.do";
    public static final String URL_USER_EXAM =URL_HTTP+"/device/user_exam.do";
    /**
     * RecordActivity loads this URL directly in a WebView with a query string, while the other
     * endpoints here are posted with an encrypted "param" field.
     */
    public static final String URL_USER_RECORD =URL_HTTP+"/device/user_record.do";
    public static final String URL_USER_RECORD_YEAR = URL_HTTP+"/device/user_record_year.do";

}
