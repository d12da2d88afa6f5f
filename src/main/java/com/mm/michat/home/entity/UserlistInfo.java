package com.mm.michat.home.entity;

import java.util.List;

/**
 * A user card of the home lists, or an ad/recommended row holding its entries in userlistInfos.
 */
public class UserlistInfo extends AdBaseBean {
    public String userid;
    public String nickname;
    public String headpho;
    public String age;
    public String area;
    public String memotext;
    public List<UserlistInfo> userlistInfos;
}
