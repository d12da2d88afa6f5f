package com.mm.michat.home.entity;

import java.util.List;

/**
 * Users recommended for a quick hello.
 */
public class RandSendUserBean {
    public List<User> data;

    public static class User {
        public String userid;
        public String nickname;
        public String headpho;
    }
}
