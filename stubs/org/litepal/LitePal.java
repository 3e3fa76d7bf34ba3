// Stand-in for LitePal (org.litepal.LitePal), which is not served: a small working replacement. Rows of a
// LitePalSupport subclass are its String fields, kept in a SQLite table named after the class, in the
// database "litepal.db" of the context given to initialize(). Condition values are always bound as
// parameters: conditions[0] is a where clause with ?, the rest are its arguments.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (db != null && db.isOpen()) db.close();
        db = null;
    }

    /** The database of the initialized context (opened on first use). */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        if (db == null || !db.isOpen()) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    /** Every row of the class's table, in insertion order (empty when nothing was saved yet). */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        String table = modelClass.getSimpleName();
        if (!hasTable(table)) return rows;
        try (Cursor c = getDatabase().query("\"" + table + "\"", null, null, null, null, null, "rowid")) {
            java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T row = ctor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Field f = stringField(modelClass, c.getColumnName(i));
                    if (f != null) f.set(row, c.isNull(i) ? null : c.getString(i));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + modelClass.getName(), e);
        }
        return rows;
    }

    /** Deletes the rows matching the conditions (all rows when none given); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = modelClass.getSimpleName();
        if (!hasTable(table)) return 0;
        boolean where = conditions != null && conditions.length > 0 && conditions[0] != null;
        return getDatabase().delete("\"" + table + "\"", where ? conditions[0] : null,
                where ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    private static boolean hasTable(String table) {
        return DatabaseUtils.longForQuery(getDatabase(),
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table}) > 0;
    }

    private static Field stringField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            if (Modifier.isStatic(f.getModifiers()) || f.getType() != String.class) return null;
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
