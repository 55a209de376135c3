package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Stand-in for DBFlow's SQLOperator: a condition that writes itself into a query, its values
 * added to the arguments bound to the query's placeholders.
 */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> arguments);
}
