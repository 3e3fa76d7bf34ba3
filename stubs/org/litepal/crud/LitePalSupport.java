// Stand-in for LitePal's LitePalSupport (org.litepal.crud), which is not served: see the LitePal stand-in.
// A row is the subclass's declared non-static String fields, in a table named after the class.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class LitePalSupport {

    /**
     * Updates the rows matching the conditions (conditions[0] a where clause with ?, the rest its
     * arguments), or inserts this object when none matched or no condition is given.
     */
    public boolean saveOrUpdate(String... conditions) {
        ContentValues values = new ContentValues();
        StringBuilder columns = new StringBuilder();
        for (Field f : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getType() != String.class) continue;
            f.setAccessible(true);
            try {
                values.put(f.getName(), (String) f.get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            columns.append(columns.length() == 0 ? "" : ", ").append('"').append(f.getName()).append("\" TEXT");
        }
        if (values.size() == 0) throw new IllegalStateException(getClass().getName() + " has no String field to store");
        String table = "\"" + getClass().getSimpleName() + "\"";
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        if (conditions != null && conditions.length > 0 && conditions[0] != null
                && db.update(table, values, conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length)) > 0) {
            return true;
        }
        return db.insert(table, null, values) != -1;
    }
}
