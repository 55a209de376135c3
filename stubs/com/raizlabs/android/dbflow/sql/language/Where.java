package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for DBFlow's Where: conditions joined by AND and an optional GROUP BY, run with the
 * condition values bound as parameters; rows load through the table's model adapter.
 */
public class Where<TModel> {

    private final From<TModel> from;
    private final SQLOperator[] conditions;
    private final List<IProperty> groupByProperties = new ArrayList<>();

    Where(From<TModel> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    /**
     * Changes this query, and returns it.
     */
    public Where<TModel> groupBy(IProperty... properties) {
        Collections.addAll(groupByProperties, properties);
        return this;
    }

    public List<TModel> queryList() {
        ModelAdapter<TModel> modelAdapter = FlowManager.getModelAdapter(from.getTable());
        List<TModel> models = new ArrayList<>();
        FlowCursor cursor = query(modelAdapter.getDatabaseDefinition().getWritableDatabase());
        try {
            while (cursor.moveToNext()) {
                TModel model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /**
     * The first row, or null when none matches.
     */
    public TModel querySingle() {
        ModelAdapter<TModel> modelAdapter = FlowManager.getModelAdapter(from.getTable());
        FlowCursor cursor = query(modelAdapter.getDatabaseDefinition().getWritableDatabase());
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TModel model = modelAdapter.newInstance();
            modelAdapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    /**
     * True when a row matches; for a count query, when the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            return cursor.moveToFirst() && (!from.getSelect().isCountOf() || cursor.getLong(0) > 0);
        } finally {
            cursor.close();
        }
    }

    private FlowCursor query(DatabaseWrapper wrapper) {
        StringBuilder query = new StringBuilder(from.getQuery());
        List<String> arguments = new ArrayList<>();
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, arguments);
        }
        for (int i = 0; i < groupByProperties.size(); i++) {
            query.append(i == 0 ? " GROUP BY " : ",").append(groupByProperties.get(i).getQuery());
        }
        // Condition values go as bound arguments here, while DBFlow runs the query with them
        // written into the SQL text.
        return wrapper.rawQuery(query.toString(), arguments.toArray(new String[0]));
    }
}
