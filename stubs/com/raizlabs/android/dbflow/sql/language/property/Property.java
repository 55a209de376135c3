package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Stand-in for DBFlow's Property: a column of a model's table, making conditions on it.
 */
public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table is named as DBFlow's generated tables do; the stand-in's queries need only the column.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return "`" + columnName + "`";
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), "=", value);
    }
}
