/*
 * Holds one response page of comments: an errno code, the list of comment rows, and a separate
 * discussCount that is kept apart from the list's size. Each DataBean row carries who wrote it,
 * whom it replies to and its text, plus two view flags that the screen flips through the setters.
 */
package com.mm.michat.zego.model;

import java.util.List;

/**
 * A page of a trend's comments, with the trend's comment count.
 */
public class TrendDetailEntity {
    private int errno;
    private List<DataBean> data;
    private int discussCount;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public static class DataBean {
        private String id;
        private String userid;
        private String user_name;
        private String replyto_userid;
        private String replyto_name;
        private String blog_id;
        private String content;
        /**
         * Starts false; with showOpenText, the only row state that code can change after parsing,
         * here through setOpen.
         */
        private boolean open;
        /**
         * Defaults to true until setShowOpenText clears it.
         */
        private boolean showOpenText = true;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getReplyto_userid() {
            return replyto_userid;
        }

        public String getReplyto_name() {
            return replyto_name;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public String getContent() {
            return content;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setShowOpenText(boolean showOpenText) {
            this.showOpenText = showOpenText;
        }
    }
}
