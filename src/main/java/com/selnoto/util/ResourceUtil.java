package com.selnoto.util;

import android.content.Context;

/**
 * Looks up a drawable resource id by name in the app's own package.
 */
public class ResourceUtil {

    /**
     * 按名字取 drawable 的 id，没有时为 0
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
