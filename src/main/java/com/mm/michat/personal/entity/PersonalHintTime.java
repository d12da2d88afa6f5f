package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The newest red-dot time seen for a menu entry (type), and whether the entry was opened since.
 */
public class PersonalHintTime extends BaseModel {
    @PrimaryKey
    public String type;
    public int time;
    public boolean isClick;
}
