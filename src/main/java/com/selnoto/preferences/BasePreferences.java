/*
 * Holds one private preferences file and a single shared editor as static state. load must run
 * before any read or write, and save commits whatever the shared editor has staged.
 */
package com.selnoto.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {
    protected static SharedPreferences sp;
    protected static SharedPreferences settings;
    protected static SharedPreferences.Editor editor;

    public static void load(Context ctx) {
        // sp and settings end up pointing at the same object, so subclasses may read through
        // either.
        settings = ctx.getSharedPreferences("Catches2Preferences", Context.MODE_PRIVATE);
        editor = settings.edit();
        sp = settings;
    }

    public static boolean save() {
        return editor.commit();
    }

}
