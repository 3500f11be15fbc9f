package com.veldatia.damon.manager;

/**
 * 维护action
 */
public class ActionManager {
    //收到通知
    public static final String ACTION_RECEIVE_NOTIFY = "com.veldatia.damon.action.receiveNotify";

    //回收菜单滑动
    public static final String ACTION_RECYCLE = "com.veldatia.damon.action.recycleSlide";
}
