package com.mm.michat.personal.model;

/**
 * The backend's answer to a device registration: the device's user.
 */
public class EquipmentInfo {
    public String userid;
    public String usersig;
    public String pwd;
    public String sex;
    public String usernum;
    /** Encrypted with the protocol key. */
    public String phonenumber;
    public String loginmode;
    public int isnewuser;
}
