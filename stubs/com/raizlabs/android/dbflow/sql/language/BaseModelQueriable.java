// Stand-in for DBFlow 4's BaseModelQueriable: runs a built query on the model's database and loads the rows.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T> {

    final Class<T> table;

    BaseModelQueriable(Class<T> table) {
        this.table = table;
    }

    abstract void appendQuery(StringBuilder sql, List<Object> args);

    ModelAdapter<T> getModelAdapter() {
        return FlowManager.getModelAdapter(table);
    }

    private DatabaseWrapper getDatabase() {
        return getModelAdapter().getDatabaseDefinition().getWritableDatabase();
    }

    private FlowCursor query(DatabaseWrapper wrapper, String suffix) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            // Values are bound as String.valueOf text, while DBFlow writes them into the SQL
            // string itself.
            selectionArgs[i] = String.valueOf(args.get(i));
        }
        return wrapper.rawQuery(sql.append(suffix).toString(), selectionArgs);
    }

    private List<T> load(String suffix) {
        ModelAdapter<T> adapter = getModelAdapter();
        List<T> list = new ArrayList<>();
        FlowCursor cursor = query(getDatabase(), suffix);
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<T> queryList() {
        return load("");
    }

    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * For a selectCountOf query: true when the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper, "");
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void execute() {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        getDatabase().execSQL(sql.toString(), args.toArray());
    }
}
