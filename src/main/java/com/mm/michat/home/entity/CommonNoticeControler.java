package com.mm.michat.home.entity;

/**
 * When a prompt may show: after firstTime seconds once firstNum rows were seen, or after secondTime
 * seconds once secondNum were; at most oneDayTime a day and totalTime in all.
 */
public class CommonNoticeControler {
    public int firstTime;
    public int firstNum;
    public int secondTime;
    public int secondNum;
    public int oneDayTime;
    public int totalTime;
}
