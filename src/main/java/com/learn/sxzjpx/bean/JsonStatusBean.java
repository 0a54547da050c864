/*
 * Adds the server message, which WelcomeActivity toasts when status isn't 1.
 */
package com.learn.sxzjpx.bean;

public class JsonStatusBean extends JsonBaseBean {
    public String message;
}
