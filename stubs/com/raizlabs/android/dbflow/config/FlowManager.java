// Stand-in for DBFlow 4's FlowManager: finds Model_Table adapters by name and opens each @Database on Android SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class FlowManager {

    private static Context context;

    private static final DatabaseHolder holder = new DatabaseHolder();

    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    /**
     * Databases opened before are let go, so they open again under the new context.
     */
    public static synchronized void init(FlowConfig config) {
        context = config.getContext();
        databases.clear();
        adapters.clear();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            Database database = databaseClass.getAnnotation(Database.class);
            if (database == null) {
                throw new IllegalArgumentException(databaseClass.getName() + " has no @Database annotation");
            }
            definition = new DatabaseDefinition(getContext(), database.name(), database.version());
            databases.put(databaseClass, definition);
        }
        return definition;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException("Model object: " + table.getName()
                    + " is not registered with a Database. Did you forget an annotation?");
        }
        return getDatabase(annotation.database());
    }

    /**
     * The adapter of a model is the class named model + "_Table"; its table is created the first
     * time the adapter is asked for.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            DatabaseDefinition definition = getDatabaseForTable(table);
            try {
                // The adapter is loaded by name here, where DBFlow finds it in its generated
                // database holder.
                Class<?> adapterClass = Class.forName(table.getName() + "_Table", true, table.getClassLoader());
                Constructor<?> constructor;
                try {
                    constructor = adapterClass.getConstructor(DatabaseHolder.class, DatabaseDefinition.class);
                    adapter = (ModelAdapter<T>) constructor.newInstance(holder, definition);
                } catch (NoSuchMethodException e) {
                    constructor = adapterClass.getConstructor(DatabaseDefinition.class);
                    adapter = (ModelAdapter<T>) constructor.newInstance(definition);
                }
            } catch (ReflectiveOperationException e) {
                // DBFlow throws its InvalidDBConfiguration for a missing adapter; this stub throws
                // IllegalArgumentException instead.
                throw new IllegalArgumentException("No adapter for " + table.getName(), e);
            }
            // Tables are made here on the first adapter request, while DBFlow creates them when it
            // opens the database.
            definition.getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(table, adapter);
        }
        return adapter;
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }
}
