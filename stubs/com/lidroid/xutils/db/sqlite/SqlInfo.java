/*
 * Bind values are fixed when built; unlike xUtils, there is no addBindArg to append more
 * afterwards.
 */
package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: an SQL text and the values for
 * its ? placeholders, in order.
 */
public class SqlInfo {

    private final String sql;
    private final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs == null ? new Object[0] : bindArgs;
    }

    public String getSql() {
        return sql;
    }

    public Object[] getBindArgs() {
        return bindArgs;
    }
}
