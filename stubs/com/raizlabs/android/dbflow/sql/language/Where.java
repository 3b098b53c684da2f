// Stand-in for DBFlow 4's Where: a select or update narrowed by conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Where<T> extends BaseModelQueriable<T> {

    private final BaseModelQueriable<T> base;

    private final SQLOperator[] conditions;

    Where(BaseModelQueriable<T> base, SQLOperator[] conditions) {
        super(base.table);
        this.base = base;
        this.conditions = conditions;
    }

    @Override
    void appendQuery(StringBuilder sql, List<Object> args) {
        base.appendQuery(sql, args);
        for (int i = 0; i < conditions.length; i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(sql, args);
        }
    }
}
