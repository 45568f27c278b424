package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal 1.x's DataSupport: a model's non-static fields are the columns of a table
 * named after its class, with an "id" key. Only the calls the app makes.
 */
public class DataSupport {
    private transient long baseObjId;

    public synchronized boolean save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = values(this);
        if (baseObjId > 0) {
            return db.update(table(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db.insert(table(getClass()), null, values);
        return baseObjId > 0;
    }

    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = database(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        // An empty conditions array throws here, while LitePal then updates every row.
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return database(modelClass).update(table(modelClass), values, conditions[0], args);
    }

    static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = table(modelClass);
        // Made once per initialize with IF NOT EXISTS, so new model fields never reach an existing
        // table, unlike LitePal, which upgrades tables on a version bump.
        if (LitePal.isNewTable(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    // Every number is kept as a long, so float and double fields lose their
                    // fraction, unlike LitePal, which stores them as REAL.
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> T read(Cursor cursor, Class<T> modelClass) throws ReflectiveOperationException {
        T model = modelClass.newInstance();
        ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        for (Field field : columns(modelClass)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            // Only these four types are read back, while LitePal also fills others such as float
            // and double.
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == boolean.class) {
                field.setBoolean(model, cursor.getLong(index) != 0);
            } else if (type == int.class) {
                field.setInt(model, cursor.getInt(index));
            } else if (type == long.class) {
                field.setLong(model, cursor.getLong(index));
            }
        }
        return model;
    }
}
