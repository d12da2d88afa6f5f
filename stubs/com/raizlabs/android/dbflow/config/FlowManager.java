// Stand-in for DBFlow's FlowManager: opens the app's databases as Android SQLite databases, the models' one with a table per model class, made on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import android.content.ContentValues;
import android.database.Cursor;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlowManager {
    private static Context context;
    private static final Map<String, SQLiteDatabase> databases = new HashMap<>();

    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        for (SQLiteDatabase db : databases.values()) {
            db.close();
        }
        databases.clear();
        tables.clear();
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

    private static final Set<Class<?>> tables = new HashSet<>();

    /** The database, with the model's table made. */
    public static synchronized SQLiteDatabase getDatabase(Class<?> model) {
        SQLiteDatabase db = getWritableDatabase("dbflow");
        // tables only records which classes were set up since init; CREATE TABLE IF NOT EXISTS
        // leaves an existing table as it is, so a field added later gets no column.
        if (tables.add(model)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(model.getSimpleName()).append(" (");
            String key = null;
            for (Field field : columns(model)) {
                Class<?> type = field.getType();
                sql.append(field.getName()).append(type == String.class ? " TEXT" : type == double.class || type == float.class ? " REAL" : " INTEGER").append(", ");
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field.getName();
                }
            }
            sql.append(key == null ? "_rowid INTEGER PRIMARY KEY AUTOINCREMENT)" : "PRIMARY KEY (" + key + "))");
            db.execSQL(sql.toString());
        }
        return db;
    }

    /** The model's stored fields: its public instance fields. */
    public static List<Field> columns(Class<?> model) {
        List<Field> fields = new ArrayList<>();
        for (Field field : model.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static Field primaryKey(Class<?> model) {
        for (Field field : columns(model)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static <T> T fromCursor(Class<T> model, Cursor cursor) {
        try {
            T item = model.newInstance();
            for (Field field : columns(model)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) field.set(item, cursor.getString(index));
                else if (type == int.class) field.setInt(item, cursor.getInt(index));
                else if (type == long.class) field.setLong(item, cursor.getLong(index));
                else if (type == boolean.class) field.setBoolean(item, cursor.getInt(index) != 0);
                else if (type == double.class) field.setDouble(item, cursor.getDouble(index));
                else if (type == float.class) field.setFloat(item, cursor.getFloat(index));
            }
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
