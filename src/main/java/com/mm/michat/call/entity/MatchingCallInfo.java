package com.mm.michat.call.entity;

/**
 * A matched call, pushed by the server.
 */
public class MatchingCallInfo {
}
