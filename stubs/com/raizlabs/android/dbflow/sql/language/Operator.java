// Stand-in for DBFlow 4's Operator: `column`=value, the value passed as a query parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator implements SQLOperator {

    private final String column;

    private final Object value;

    public Operator(String column, Object value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column).append('=');
        if (value == null) {
            sql.append("NULL");
        } else {
            sql.append('?');
            args.add(value);
        }
    }
}
