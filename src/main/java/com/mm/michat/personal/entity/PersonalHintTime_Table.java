package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of PersonalHintTime, for queries.
 */
public final class PersonalHintTime_Table {
    public static final Property<String> type = new Property<>(PersonalHintTime.class, "type");
}
