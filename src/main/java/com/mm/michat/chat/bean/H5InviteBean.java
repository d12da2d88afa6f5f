package com.mm.michat.chat.bean;

/**
 * An invitation to a web game, valid until data.endtime (server seconds).
 */
public class H5InviteBean {
    public DataBean data;

    public static class DataBean {
        public long endtime;

        public long getEndtime() {
            return endtime;
        }
    }

    public DataBean getData() {
        return data;
    }
}
