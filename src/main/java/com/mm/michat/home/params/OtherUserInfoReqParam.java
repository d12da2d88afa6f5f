package com.mm.michat.home.params;

/**
 * Asks for another user's page; the get*header flags ("Y") pick its parts.
 */
public class OtherUserInfoReqParam {
    public String usernum;
    public String userid;
    public String midleheadpho;
    public String getgiftheader;
    public String gethonorheader;
    public String getphotoheader;
    public String gettrendheader;
    public String getevalheader;
}
