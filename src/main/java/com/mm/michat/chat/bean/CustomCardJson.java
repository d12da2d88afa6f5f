/*
 * Wraps a card's customInfo fields, all kept as strings, for JSON mapping.
 */
package com.mm.michat.chat.bean;

/** A business-card message: the card's "customInfo". */
public class CustomCardJson {
    public CustomInfo customInfo;

    /**
     * Static, so a JSON mapper can create it without an outer instance.
     */
    public static class CustomInfo {
        public String sex;
        public String desrc;
        public String title;
        public String age;
        public String height;
        public String bhw;
        public String url;

        public String getSex() { return sex; }
        public String getDesrc() { return desrc; }
        public String getTitle() { return title; }
        public String getAge() { return age; }
        public String getHeight() { return height; }
        public String getBhw() { return bhw; }
        public String getUrl() { return url; }
    }
}
