package com.mm.michat.home.entity;

/**
 * When a prompt may show: after firstTime seconds with firstNum reached, or secondTime seconds
 * with secondNum; at most oneDayTime times a day and totalTime times in all.
 */
public class CommonNoticeControler {
    public int firstTime;
    public int firstNum;
    public int secondTime;
    public int secondNum;
    public int oneDayTime;
    public int totalTime;
}
