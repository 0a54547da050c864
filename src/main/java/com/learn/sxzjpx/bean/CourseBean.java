/*
 * Plain holder of a course's courseware URL and number, read when building downloads.
 */
package com.learn.sxzjpx.bean;

public class CourseBean {
    public String courseware_url;
    public String course_no;
}
