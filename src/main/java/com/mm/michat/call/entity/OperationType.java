package com.mm.michat.call.entity;

/**
 * The controls of the call screen's bars, reported to CallControlListener.onControl.
 */
public enum OperationType {
    LoudSpeaker, Beauty, Muted, Hangup, CloseCamear, OpenVague, Packup, SendGift,
    SimulaterAccept, SimulaterReject, Follow, ChangeCamera
}
