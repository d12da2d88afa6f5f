package com.mm.michat.chat.model;

/**
 * Marks the keep-alive message (its body is built from the screen state).
 */
public class KeepAlive {
}
