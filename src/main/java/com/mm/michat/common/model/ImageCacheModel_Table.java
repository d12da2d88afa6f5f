package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of ImageCacheModel, for queries.
 */
public final class ImageCacheModel_Table {
    public static final Property<String> url = new Property<>(ImageCacheModel.class, "url");
}
