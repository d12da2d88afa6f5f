package com.mm.michat.collect.bean;

/**
 * The server's check of an old mic invite: errno, and whether it still applies to men, women, and the room type.
 */
public class InviteMicCheckBean {
    public int errno;
    public DataBean data;

    public static class DataBean {
        public int man;
        public int woman;
        public String type;

        public int getMan() {
            return man;
        }

        public int getWoman() {
            return woman;
        }

        public String getType() {
            return type;
        }
    }

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }
}
