/*
 * Holds one nested bean, TextBean, whose public fields describe a single bullet-chat line; each
 * field has a setter, but only title has a getter.
 */
package com.mm.michat.zego.bean;

public class BullectChatBean {
    /** One bullet line; times in seconds. */
    public static class TextBean {
        public String type;
        public String show_time;
        public String in_time;
        public String out_time;
        /**
         * The only timing value held as an int; the other times are strings.
         */
        public int msg_time;
        public String title;

        public void setType(String type) { this.type = type; }
        public void setShow_time(String show_time) { this.show_time = show_time; }
        public void setIn_time(String in_time) { this.in_time = in_time; }
        public void setOut_time(String out_time) { this.out_time = out_time; }
        public void setMsg_time(int msg_time) { this.msg_time = msg_time; }
        public void setTitle(String title) { this.title = title; }
        public String getTitle() { return title; }
    }
}
