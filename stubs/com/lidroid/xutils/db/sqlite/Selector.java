/*
 * Values are bound as ? parameters and a table without @Table takes the simple class name, unlike
 * xUtils, which inlines values and uses the full class name with dots as underscores; there is no
 * offset.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: a SELECT over one model's
 * table, read by DbUtils.findFirst/findAll. Values go in as bound parameters; a null compared
 * with = or != becomes IS NULL / IS NOT NULL.
 */
public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<Object>();
    private String orderBy;
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        where.setLength(0);
        whereArgs.clear();
        appendCondition(null, columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        appendCondition("AND", columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        appendCondition("OR", columnName, op, value);
        return this;
    }

    /**
     * The text goes after ORDER BY as given, e.g. "type DESC,subject".
     */
    public Selector orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getTableName() {
        Table table = entityType.getAnnotation(Table.class);
        return table != null ? table.name() : entityType.getSimpleName();
    }

    /**
     * The statement for this selector; a limit of 0 or more given here replaces the selector's.
     */
    public SqlInfo toSqlInfo(int limitOverride) {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(getTableName()).append('"');
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        int n = limitOverride >= 0 ? limitOverride : limit;
        if (n >= 0) {
            sql.append(" LIMIT ").append(n);
        }
        return new SqlInfo(sql.toString(), whereArgs.toArray());
    }

    private void appendCondition(String conj, String columnName, String op, Object value) {
        if (conj != null && where.length() > 0) {
            where.append(' ').append(conj).append(' ');
        }
        where.append('"').append(columnName).append("\" ");
        String trimmed = op.trim();
        if (value == null && "=".equals(trimmed)) {
            where.append("IS NULL");
        } else if (value == null && ("!=".equals(trimmed) || "<>".equals(trimmed))) {
            where.append("IS NOT NULL");
        } else {
            where.append(trimmed).append(" ?");
            whereArgs.add(value);
        }
    }
}
