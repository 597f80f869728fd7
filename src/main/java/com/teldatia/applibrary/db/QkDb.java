/*
 * Maps plain Java objects to SQLite rows through reflection. create hands out one open instance
 * per database name. Each call except checkTableIsExist first builds a TableInfo for the class,
 * which walks its fields into columns and picks the key, then runs CREATE TABLE IF NOT EXISTS, so
 * no setup call is needed beforehand. Values go in and come out as strings: TableInfo.values turns
 * fields into ContentValues, and Property.setValue parses column strings back into each field's
 * type.
 */
package com.teldatia.applibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.teldatia.applibrary.db.sqlite.annotation.Table;
import com.teldatia.applibrary.db.sqlite.annotation.Transient;
import com.teldatia.applibrary.db.table.Id;
import com.teldatia.applibrary.db.table.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small SQLite store for annotated entity classes. A class is one table (@Table gives its name),
 * each plain field one column (@Property gives another column name, @Transient leaves a field
 * out), and the field marked @Id, or else the one named id or _id, is the integer key. A table is
 * created when it is first written or read. Where-maps name columns and give their values.
 */
public class QkDb {

    private static final String TAG = "QkDb";
    /**
     * One instance per database file name, shared by all callers and only touched inside the
     * synchronized create.
     */
    private static final Map<String, QkDb> DATABASES = new HashMap<>();

    private final SQLiteDatabase db;
    private final boolean debug;

    private QkDb(Context context, String dbName, boolean debug) {
        // The helper's version is fixed at 1 and its hooks do nothing, because tables are made
        // lazily by createTableIfNeeded. The application context keeps the cached instance from
        // holding on to a caller's activity.
        this.db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        this.debug = debug;
    }

    public static synchronized QkDb create(Context context, String dbName, boolean isDebug) {
        QkDb qkDb = DATABASES.get(dbName);
        // A cached instance is reused only while its database is open, and a closed one is
        // replaced. A reused instance keeps the debug flag it was first given, so isDebug has no
        // effect then.
        if (qkDb == null || !qkDb.db.isOpen()) {
            qkDb = new QkDb(context, dbName, isDebug);
            DATABASES.put(dbName, qkDb);
        }
        return qkDb;
    }

    public boolean checkTableIsExist(Class<?> clazz) {
        // Reads sqlite_master directly and, unlike the other calls, does not create the table. The
        // name is bound as an argument.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName(clazz)});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void save(Object entity) {
        TableInfo table = createTableIfNeeded(entity.getClass());
        ContentValues values = table.values(entity);
        // The key column is dropped so that SQLite assigns it through AUTOINCREMENT. The new row
        // id is then written back into the entity, where setValue parses it to the key field's
        // type.
        values.remove(table.id.getColumn());
        long rowId = db.insert(table.name, null, values);
        table.id.setValue(entity, String.valueOf(rowId));
        log("save " + table.name + " " + values);
    }

    public void update(Object entity) {
        TableInfo table = createTableIfNeeded(entity.getClass());
        ContentValues values = table.values(entity);
        // Writes every column, the key included, to the row whose key equals the entity's current
        // key value.
        db.update(table.name, values, quote(table.id.getColumn()) + " = ?",
                new String[]{String.valueOf(table.id.getValue(entity))});
        log("update " + table.name + " " + values);
    }

    public void deleteAll(Class<?> clazz) {
        TableInfo table = createTableIfNeeded(clazz);
        db.delete(table.name, null, null);
        log("deleteAll " + table.name);
    }

    public void deletByWhere(Map<String, String> where, Class<?> clazz) {
        TableInfo table = createTableIfNeeded(clazz);
        List<String> args = new ArrayList<>();
        // A null or empty map gives a null where clause, which makes SQLite delete every row of
        // the table.
        int count = db.delete(table.name, table.where(where, args), args.toArray(new String[0]));
        log("delete " + table.name + " " + where + ": " + count);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, Map<String, String> where) {
        TableInfo table = createTableIfNeeded(clazz);
        List<String> args = new ArrayList<>();
        // Rows come back in key order. Each row becomes a new instance made through the class's
        // no-argument constructor, and each column string is parsed into its field. A SQL NULL
        // leaves that field at the value the constructor gave it.
        Cursor cursor = db.query(table.name, null, table.where(where, args), args.toArray(new String[0]),
                null, null, quote(table.id.getColumn()));
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Property property : table.columns.values()) {
                    property.setValue(entity, cursor.getString(cursor.getColumnIndexOrThrow(property.getColumn())));
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private TableInfo createTableIfNeeded(Class<?> clazz) {
        TableInfo table = new TableInfo(clazz);
        // The class is reflected anew on every call, with nothing cached, and columns get no
        // declared type except the key. For example, fields id and name in com.x.User give CREATE
        // TABLE IF NOT EXISTS "com_x_User" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name").
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        for (Property property : table.columns.values()) {
            sql.append(quote(property.getColumn()));
            sql.append(property == table.id ? " INTEGER PRIMARY KEY AUTOINCREMENT, " : ", ");
        }
        // Cuts the trailing comma and space. There is always at least the key column, since
        // TableInfo throws without one. An existing table keeps the columns it has, so a field
        // added later gets no column.
        db.execSQL(sql.substring(0, sql.length() - 2) + ")");
        return table;
    }

    private void log(String text) {
        if (debug) {
            Log.d(TAG, text);
        }
    }

    private static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table, the fully qualified name with dots replaced is used, so com.x.User
        // becomes com_x_User.
        return table != null ? table.name() : clazz.getName().replace('.', '_');
    }

    private static String quote(String name) {
        // Double quotes let names that are SQL keywords, such as order, be used as identifiers.
        return "\"" + name + "\"";
    }

    /**
     * The columns of one entity class, keyed by column name.
     */
    private static class TableInfo {
        final String name;
        final Map<String, Property> columns = new LinkedHashMap<>();
        Property id;

        TableInfo(Class<?> clazz) {
            name = tableName(clazz);
            // Walks from the class up through its superclasses, so the class's own fields come
            // first in column order. A superclass field with the same column name replaces the
            // earlier property but keeps its position in the map.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) {
                        continue;
                    }
                    boolean isId = field.isAnnotationPresent(com.teldatia.applibrary.db.sqlite.annotation.Id.class);
                    Property property = isId ? new Id() : new Property();
                    String column = columnOf(field);
                    property.setColumn(column);
                    property.setField(field);
                    // A field with @Id always becomes the key, even over one picked earlier.
                    // Otherwise the first column named id or _id met in the walk becomes the key.
                    if (isId || (id == null && ("id".equals(column) || "_id".equals(column)))) {
                        id = property;
                    }
                    columns.put(column, property);
                }
            }
            if (id == null) {
                throw new IllegalArgumentException(clazz.getName() + " has no id field");
            }
        }

        private static String columnOf(Field field) {
            com.teldatia.applibrary.db.sqlite.annotation.Id id =
                    field.getAnnotation(com.teldatia.applibrary.db.sqlite.annotation.Id.class);
            com.teldatia.applibrary.db.sqlite.annotation.Property property =
                    field.getAnnotation(com.teldatia.applibrary.db.sqlite.annotation.Property.class);
            // Name precedence is a non-empty column on @Id, then a non-empty column on @Property,
            // then the field name.
            if (id != null && !id.column().isEmpty()) {
                return id.column();
            }
            if (property != null && !property.column().isEmpty()) {
                return property.column();
            }
            return field.getName();
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            for (Property property : columns.values()) {
                Object value = property.getValue(entity);
                // Each value is stored as its String.valueOf text, and null as SQL NULL. A boolean
                // is stored as true or false, which setValue reads back.
                values.put(property.getColumn(), value == null ? null : String.valueOf(value));
            }
            return values;
        }

        /**
         * "a" = ? AND "b" = ? for the map's columns, their values added to args; null for no map.
         */
        String where(Map<String, String> where, List<String> args) {
            if (where == null || where.isEmpty()) {
                return null;
            }
            StringBuilder sql = new StringBuilder();
            for (Map.Entry<String, String> e : where.entrySet()) {
                if (!columns.containsKey(e.getKey())) {
                    // Keys must be column names, which differ from field names where @Property
                    // renames them.
                    throw new IllegalArgumentException("no column " + e.getKey() + " in " + name);
                }
                // Values are bound as arguments rather than written into the SQL, and the clause
                // and args follow the map's iteration order. For example, {name=a, age=3} gives
                // "name" = ? AND "age" = ? with args [a, 3].
                sql.append(sql.length() == 0 ? "" : " AND ").append(quote(e.getKey())).append(" = ?");
                args.add(e.getValue());
            }
            return sql.toString();
        }
    }
}
