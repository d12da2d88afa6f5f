// Stand-in for DBFlow's Where: the rows of the table meeting all conditions.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Unlike DBFlow's Where, this stub supports only equality conditions joined by AND, and binds each
 * value as its String.valueOf text.
 */
public class Where<T> {
    private final Class<T> table;
    private final Operator<?>[] conditions;

    Where(Class<T> table, Operator<?>[] conditions) {
        this.table = table;
        this.conditions = conditions;
    }

    /** The first matching row, or null. */
    public T querySingle() {
        StringBuilder where = new StringBuilder();
        String[] args = new String[conditions.length];
        for (int i = 0; i < conditions.length; i++) {
            where.append(i == 0 ? "" : " AND ").append(conditions[i].column).append(" = ?");
            args[i] = String.valueOf(conditions[i].value);
        }
        try (Cursor cursor = FlowManager.getDatabase(table).query(table.getSimpleName(), null,
                where.length() == 0 ? null : where.toString(), where.length() == 0 ? null : args, null, null, null, "1")) {
            return cursor.moveToFirst() ? FlowManager.fromCursor(table, cursor) : null;
        }
    }
}
