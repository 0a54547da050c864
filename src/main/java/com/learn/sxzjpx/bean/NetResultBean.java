/*
 * Two carriers NetXutils hands to a component: Result pairs the caller's request code with the raw
 * body, and ResultError pairs a code (101 when offline, 0 for a failed request) with a text to
 * show.
 */
package com.learn.sxzjpx.bean;

public class NetResultBean {
    public static class Result {
        public int requestCode;
        public String resultString;

        public Result(int requestCode, String resultString) {
            this.requestCode = requestCode;
            this.resultString = resultString;
        }
    }

    public static class ResultError {
        public int errorCode;
        public String resultMessage;

        public ResultError(int errorCode, String resultMessage) {
            this.errorCode = errorCode;
            this.resultMessage = resultMessage;
        }
    }
}
