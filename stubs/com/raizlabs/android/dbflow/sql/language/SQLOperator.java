// Stand-in for DBFlow 4's SQLOperator: a condition or assignment that writes itself into a query.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends SQL with a ? for each value, adding the values to args in order.
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
