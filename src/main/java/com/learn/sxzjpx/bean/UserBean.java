/*
 * Parsed login reply, saved as raw JSON and re-read by MyApplication.getUserBean.
 */
package com.learn.sxzjpx.bean;

public class UserBean extends JsonStatusBean {
    public User user;

    public static class User {
        public String user_id;
        public String uuid;
    }
}
