package com.mm.michat.home.params;

import com.mm.michat.home.entity.UserlistInfo;

import java.util.List;

/**
 * The home list request, whose answer comes back in the same shape with dataList filled.
 */
public class UserlistReqParam {
    public String tab;
    public String pagenum = "0";
    public String adFlexible;
    public String age;
    public String area;
    public String bodyHeight;
    public String authtype;
    public String viptype;
    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String district;
    public String street;
    public long lasttime;
    public List<UserlistInfo> dataList;
}
