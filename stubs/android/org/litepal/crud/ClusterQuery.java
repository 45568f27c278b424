package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal 1.x's ClusterQuery: a where clause with its arguments and an order, run
 * against a DataSupport model's table.
 */
public class ClusterQuery {
    private String selection;
    private String[] args;
    private String orderBy;

    public ClusterQuery where(String... conditions) {
        selection = conditions[0];
        args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> models = query(modelClass, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> models = new ArrayList<>();
        Cursor cursor = DataSupport.database(modelClass).query(DataSupport.table(modelClass), null,
                selection, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                models.add(DataSupport.read(cursor, modelClass));
            }
        } catch (ReflectiveOperationException e) {
            // Failures to build a model throw IllegalStateException in this stub, whereas LitePal
            // wraps query failures in its own DataSupportException.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
