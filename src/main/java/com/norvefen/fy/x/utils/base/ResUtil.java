/*
 * Maps a resource name and type to its generated id with Resources.getIdentifier in the context's
 * own package. An unknown name yields 0 rather than an exception, so a bad name surfaces later,
 * where the id is used.
 */
package com.norvefen.fy.x.utils.base;

import android.content.Context;

/**
 * Looks up a resource id by name in the context's package.
 */
public class ResUtil {

    private static int getResId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringID(String name, Context context) {
        return getResId(name, "string", context);
    }

    public static int getLayoutID(String name, Context context) {
        return getResId(name, "layout", context);
    }

    public static int getID(String name, Context context) {
        return getResId(name, "id", context);
    }
}
