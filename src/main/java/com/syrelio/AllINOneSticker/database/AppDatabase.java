/*
 * Registers one CategoryTable adapter when constructed. AddStickerActivity's raw delete reaches
 * this definition through the Category adapter.
 */
package com.syrelio.AllINOneSticker.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * The app's database, holding the Category table: what DBFlow's annotation processor would
 * generate. FlowManager.init loads it by its name.
 */
public final class AppDatabase extends DatabaseDefinition {

    public AppDatabase() {
        addModelAdapter(new CategoryTable(this));
    }

    @Override
    public String getDatabaseName() {
        return "AppDatabase";
    }

    @Override
    public int getDatabaseVersion() {
        return 1;
    }
}
