package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's Operator: compares a column with a value bound as a parameter.
 */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> arguments) {
        query.append(column).append(operation).append('?');
        // Binds the value as a string; DBFlow writes it into the SQL text.
        arguments.add(String.valueOf(value));
    }
}
