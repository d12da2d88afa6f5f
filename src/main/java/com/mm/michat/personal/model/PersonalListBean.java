package com.mm.michat.personal.model;

/** The user's account figures; the gift panel reads the balance. */
public class PersonalListBean {
    public String rechargemoney;
}
