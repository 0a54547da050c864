package com.learn.sxzjpx.utils;

import org.greenrobot.eventbus.EventBus;

public class Evs {
    public static final EventBus a = EventBus.getDefault();
}
