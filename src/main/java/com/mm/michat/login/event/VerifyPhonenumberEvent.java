package com.mm.michat.login.event;

/**
 * The backend's answer to a phone binding: the number now bound.
 */
public class VerifyPhonenumberEvent {
    public String phonenumber;

    @Override
    public String toString() {
        return "VerifyPhonenumberEvent{phonenumber=" + phonenumber + "}";
    }
}
