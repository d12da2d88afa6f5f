// Stand-in for DBFlow's FlowManager: opens the app's databases as Android SQLite databases.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {
    private static Context context;
    private static final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        for (SQLiteDatabase db : databases.values()) {
            db.close();
        }
        databases.clear();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager is not initialized");
        }
        return context;
    }

    /** The database of this name, created on first use. */
    public static synchronized SQLiteDatabase getWritableDatabase(String databaseName) {
        SQLiteDatabase db = databases.get(databaseName);
        if (db == null || !db.isOpen()) {
            db = getContext().openOrCreateDatabase(databaseName + ".db", Context.MODE_PRIVATE, null);
            databases.put(databaseName, db);
        }
        return db;
    }
}
