package com.mm.michat.personal.model;

/**
 * A user's profile as the backend sends it.
 */
public class PersonalInfo {
    public String headpho;
    public String smallheadpho;
    public String usernum;
    public String verify;
    public String sex;
    public String nickname;
    public String is_certified;
    public String bind_phonenumber;
    public String live_resolution;
    public int show_reverse_call;
    public LivePrivilegeData level_info;

    public static class LivePrivilegeData {
        public String welcome_type;
        public String bullet_screen_type;
        public String level;
        public String exp;
        public String exp_per;
        public String img;
    }
}
