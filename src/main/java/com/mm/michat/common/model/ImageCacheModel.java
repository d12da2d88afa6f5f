package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A downloaded image kept on disk: where it came from, where it is, its expiry type and when it
 * was saved.
 */
public class ImageCacheModel extends BaseModel {
    @PrimaryKey
    public String url;
    public String savePath;
    public int type;
    public long timestamp;
}
