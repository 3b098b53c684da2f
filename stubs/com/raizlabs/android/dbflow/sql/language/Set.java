// Stand-in for DBFlow 4's Set: UPDATE ... SET `column`=?, ... of a model's table.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Set<T> extends BaseModelQueriable<T> {

    private final SQLOperator[] assignments;

    Set(Class<T> table, SQLOperator[] assignments) {
        super(table);
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    void appendQuery(StringBuilder sql, List<Object> args) {
        sql.append("UPDATE ").append(getModelAdapter().getTableName()).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) {
                sql.append(',');
            }
            assignments[i].appendConditionToQuery(sql, args);
        }
    }
}
