package com.mm.michat.home.entity;

/**
 * The call time left, pushed by the server.
 */
public class ImCallTimeBean {
}
