package com.raizlabs.android.dbflow.sql.language;

/**
 * Stand-in for DBFlow's Select: selects whole rows, or their count.
 */
public class Select {

    private final boolean countOf;

    Select(boolean countOf) {
        this.countOf = countOf;
    }

    boolean isCountOf() {
        return countOf;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }
}
