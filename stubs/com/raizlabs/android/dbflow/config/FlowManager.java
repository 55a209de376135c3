package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Stand-in for DBFlow's FlowManager: keeps the context and the app's one database definition.
 * DBFlow's annotation processor would generate the class holding the definitions; here the
 * project writes its definition itself, and init loads it by this fixed name.
 */
public final class FlowManager {

    private static final String DATABASE_DEFINITION_CLASS = "com.syrelio.AllINOneSticker.database.AppDatabase";

    private static FlowConfig config;
    private static DatabaseDefinition database;

    private FlowManager() {
    }

    public static void init(FlowConfig flowConfig) {
        config = flowConfig;
        try {
            database = (DatabaseDefinition) Class.forName(DATABASE_DEFINITION_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the database definition " + DATABASE_DEFINITION_CLASS, e);
        }
    }

    public static Context getContext() {
        return config.getContext();
    }

    public static <TModel> ModelAdapter<TModel> getModelAdapter(Class<TModel> table) {
        // A class without an adapter gives null here, unlike DBFlow, which throws
        // InvalidDBConfiguration.
        return database.getModelAdapterForTable(table);
    }
}
