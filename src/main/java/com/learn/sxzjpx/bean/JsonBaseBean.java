/*
 * Base for parsed replies; callers treat status 1 as success.
 */
package com.learn.sxzjpx.bean;

public class JsonBaseBean {
    public int status;
}
