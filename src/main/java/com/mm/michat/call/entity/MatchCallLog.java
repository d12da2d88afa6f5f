package com.mm.michat.call.entity;

/**
 * The log line of a matched call, pushed by the server.
 */
public class MatchCallLog {
}
