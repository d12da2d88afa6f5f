package com.mm.michat.zego.bean;

/**
 * The live settings pushed by the server: API host, live SDK app id, key and domain.
 */
public class LiveSystemParamBean {
    public String host;
    public String appid;
    public String key;
    public String zg_init_domain_name;

    public String getHost() {
        return host;
    }

    public String getAppid() {
        return appid;
    }

    public String getKey() {
        return key;
    }

    public String getZg_init_domain_name() {
        return zg_init_domain_name;
    }
}
