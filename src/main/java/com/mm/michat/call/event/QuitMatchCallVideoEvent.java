package com.mm.michat.call.event;

/**
 * The matched video call was hung up by the server.
 */
public class QuitMatchCallVideoEvent {
}
