// Stand-in for DBFlow's BaseModel: saves, updates and deletes its row in the model's table.
package com.raizlabs.android.dbflow.structure;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

public class BaseModel {

    /** Writes the row, replacing the one with the same primary key. */
    public boolean save() {
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        return db.insertWithOnConflict(getClass().getSimpleName(), null, FlowManager.toValues(this), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Rewrites the row with this primary key, if there is one. */
    public boolean update() {
        SQLiteDatabase db = FlowManager.getDatabase(getClass());
        Field key = FlowManager.primaryKey(getClass());
        if (key == null) {
            return false;
        }
        try {
            return db.update(getClass().getSimpleName(), FlowManager.toValues(this), key.getName() + " = ?", new String[]{String.valueOf(key.get(this))}) > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
