package com.mm.michat.home.entity;

/**
 * A medal lit for the user, pushed by the server.
 */
public class ShowHonorLightBean {
    public String title;
    public String content;
}
