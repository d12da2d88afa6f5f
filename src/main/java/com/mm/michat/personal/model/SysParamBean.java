package com.mm.michat.personal.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import unnamed.AppLog;

/**
 * The backend's system parameters.
 */
public class SysParamBean {
    public Config config;

    public static class MenuBean {
        /** A sub-menu entry of a tab. */
        public static class SumMenu {
            public String type;
        }
    }

    public static class Config {
        /** "1" while the app is under store review. */
        public String isappcheck;
    }

    /**
     * The parameters in the JSON, or null when it is not theirs.
     */
    public static SysParamBean paseSysPamData(String json) {
        try {
            return new Gson().fromJson(json, SysParamBean.class);
        } catch (JsonParseException e) {
            AppLog.e("paseSysPamData: " + e.getMessage());
            return null;
        }
    }
}
