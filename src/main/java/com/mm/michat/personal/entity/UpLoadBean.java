package com.mm.michat.personal.entity;

/**
 * The addresses of an uploaded image: full size, small and medium.
 */
public class UpLoadBean {
    public String url;
    public String smallurl;
    public String midleurl;
}
