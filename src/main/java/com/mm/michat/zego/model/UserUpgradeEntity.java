package com.mm.michat.zego.model;

/**
 * The user's level went up: a title and, for a dialog, a content.
 */
public class UserUpgradeEntity {
    public String hintTitle;
    public String hintContent;
}
