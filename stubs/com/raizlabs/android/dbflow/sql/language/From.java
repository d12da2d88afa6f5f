// Stand-in for DBFlow's From: the table of a query.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> {
    final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(Operator<?>... conditions) {
        return new Where<>(table, conditions);
    }
}
