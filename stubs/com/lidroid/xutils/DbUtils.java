/*
 * Maps a model to a table by reflection alone: only fields marked @Column become columns, and a
 * class with no @Id field is refused with a DbException, whereas xUtils also maps unannotated
 * fields under their own names and falls back to a field named id or _id as the key.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: stores model objects in an
 * SQLite database. A model class names its table with @Table; each field with @Column is a
 * column, and the @Id field is an integer key that SQLite assigns (autoincrement) when it is 0.
 * Tables are created on the first save; finds on a table that does not exist yet give null.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens (or creates) the database file dbName. When it was stored under another version, the
     * listener runs before the new version is recorded.
     */
    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener dbUpgradeListener) {
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils dbUtils = new DbUtils(database);
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, a changed version keeps every table as it was; xUtils instead
            // drops all tables when no upgrade listener is given.
            if (oldVersion != 0 && dbUpgradeListener != null) {
                dbUpgradeListener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = tableInfo(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (\"")
                .append(table.idColumn).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < table.columns.size(); i++) {
            Field field = table.fields.get(i);
            sql.append(", \"").append(table.columns.get(i)).append("\" ").append(sqlType(field.getType()));
            if (field.isAnnotationPresent(Unique.class)) {
                sql.append(" UNIQUE");
            }
        }
        sql.append(')');
        execNonQuery(new SqlInfo(sql.toString()));
    }

    /**
     * An entity whose id is 0 is inserted and gets the id SQLite assigns; otherwise the row with
     * its id is replaced.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        TableInfo table = tableInfo(entity.getClass());
        long id = ((Number) get(table.idField, entity)).longValue();
        List<String> columns = new ArrayList<String>(table.columns);
        List<Object> values = new ArrayList<Object>();
        for (Field field : table.fields) {
            values.add(get(field, entity));
        }
        if (id != 0) {
            columns.add(0, table.idColumn);
            values.add(0, id);
        }
        StringBuilder sql = new StringBuilder(id == 0 ? "INSERT INTO \"" : "INSERT OR REPLACE INTO \"")
                .append(table.name).append("\" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            sql.append(i == 0 ? "\"" : ", \"").append(columns.get(i)).append('"');
            marks.append(i == 0 ? "?" : ", ?");
        }
        sql.append(") VALUES (").append(marks).append(')');
        try {
            SQLiteStatement statement = database.compileStatement(sql.toString());
            try {
                bind(statement, values.toArray());
                long rowId = statement.executeInsert();
                if (rowId == -1) {
                    throw new DbException("insert into " + table.name + " failed");
                }
                if (id == 0) {
                    set(table.idField, entity, rowId);
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes every column of the entity into the row with the entity's id.
     */
    public void update(Object entity) throws DbException {
        // Nothing checks or creates the table here, so on a table not yet made SQLite's error
        // comes back as a DbException; xUtils's update returns quietly in that case.
        TableInfo table = tableInfo(entity.getClass());
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
        Object[] values = new Object[table.fields.size() + 1];
        for (int i = 0; i < table.fields.size(); i++) {
            sql.append(i == 0 ? "\"" : ", \"").append(table.columns.get(i)).append("\" = ?");
            values[i] = get(table.fields.get(i), entity);
        }
        sql.append(" WHERE \"").append(table.idColumn).append("\" = ?");
        values[values.length - 1] = get(table.idField, entity);
        execNonQuery(new SqlInfo(sql.toString(), values));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        if (!tableIsExist(selector.getTableName())) {
            return null;
        }
        List<T> list = find(selector, selector.toSqlInfo(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        if (!tableIsExist(selector.getTableName())) {
            return null;
        }
        return find(selector, selector.toSqlInfo(-1));
    }

    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * The caller owns the returned cursor.
     */
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        final Object[] args = sqlInfo.getBindArgs();
        try {
            return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                        SQLiteQuery query) {
                    bind(query, args);
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sqlInfo.getSql(), null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> find(Selector selector, SqlInfo sqlInfo) throws DbException {
        TableInfo table = tableInfo(selector.getEntityType());
        List<T> list = new ArrayList<T>();
        Cursor cursor = execQuery(sqlInfo);
        try {
            while (cursor.moveToNext()) {
                Object entity = newInstance(selector.getEntityType());
                read(cursor, table.idColumn, table.idField, entity);
                for (int i = 0; i < table.fields.size(); i++) {
                    read(cursor, table.columns.get(i), table.fields.get(i), entity);
                }
                list.add((T) entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private boolean tableIsExist(String tableName) throws DbException {
        Cursor cursor = execQuery(new SqlInfo(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", tableName));
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private synchronized TableInfo tableInfo(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo();
            Table annotation = entityType.getAnnotation(Table.class);
            // Without @Table the simple class name is used, where xUtils uses the full class name
            // with its dots turned into underscores.
            table.name = annotation != null ? annotation.name() : entityType.getSimpleName();
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Id.class)) {
                        table.idField = field;
                        table.idColumn = column.column();
                    } else {
                        table.fields.add(field);
                        table.columns.add(column.column());
                    }
                }
            }
            if (table.idField == null) {
                throw new DbException(entityType.getName() + " has no @Id field");
            }
            tables.put(entityType, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static Object get(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void set(Field field, Object entity, long id) throws DbException {
        try {
            if (field.getType() == long.class || field.getType() == Long.class) {
                field.set(entity, id);
            } else {
                field.set(entity, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static void read(Cursor cursor, String columnName, Field field, Object entity) throws DbException {
        int index = cursor.getColumnIndex(columnName);
        if (index < 0) {
            return;
        }
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            // A primitive field keeps its default.
            if (!type.isPrimitive()) {
                setValue(field, entity, null);
            }
            return;
        }
        Object value;
        if (type == int.class || type == Integer.class) {
            value = cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else {
            value = cursor.getString(index);
        }
        setValue(field, entity, value);
    }

    private static void setValue(Field field, Object entity, Object value) throws DbException {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object newInstance(Class<?> type) throws DbException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static void bind(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                program.bindNull(i + 1);
            } else if (arg instanceof Double || arg instanceof Float) {
                program.bindDouble(i + 1, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(i + 1, ((Number) arg).longValue());
            } else if (arg instanceof Boolean) {
                program.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof byte[]) {
                program.bindBlob(i + 1, (byte[]) arg);
            } else {
                program.bindString(i + 1, arg.toString());
            }
        }
    }

    private static class TableInfo {
        String name;
        Field idField;
        String idColumn;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();
    }
}
