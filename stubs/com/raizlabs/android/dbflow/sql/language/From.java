// Stand-in for DBFlow 4's From: SELECT ... FROM a model's table.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> extends BaseModelQueriable<T> {

    private final Select select;

    From(Select select, Class<T> table) {
        super(table);
        this.select = select;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder sql, List<Object> args) {
        sql.append("SELECT ").append(select.columns).append(" FROM ").append(getModelAdapter().getTableName());
    }
}
