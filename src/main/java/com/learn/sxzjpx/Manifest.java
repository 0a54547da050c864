/*
 * Holds the JPUSH_MESSAGE permission name as a string constant.
 */
package com.learn.sxzjpx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.learn.zmdpx.permission.JPUSH_MESSAGE";
  }
}
