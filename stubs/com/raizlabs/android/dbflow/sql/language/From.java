/*
 * Offers only where(); DBFlow's From also joins tables and takes an alias.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Stand-in for DBFlow's From: the table a select reads, named by its model adapter.
 */
public class From<TModel> {

    private final Select select;
    private final Class<TModel> table;

    From(Select select, Class<TModel> table) {
        this.select = select;
        this.table = table;
    }

    Select getSelect() {
        return select;
    }

    Class<TModel> getTable() {
        return table;
    }

    String getQuery() {
        return "SELECT " + (select.isCountOf() ? "COUNT(*)" : "*") + " FROM " + FlowManager.getModelAdapter(table).getTableName();
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }
}
