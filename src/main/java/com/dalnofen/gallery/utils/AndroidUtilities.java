/*
 * Loads a Typeface from the app's assets by path once, then hands back the same object from a
 * static table on later calls with that path.
 */
package com.dalnofen.gallery.utils;

import android.graphics.Typeface;

import com.selnoto.main.MyApplicaton;

import java.util.Hashtable;

public class AndroidUtilities {

    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    /**
     * 从 assets 取字体，加载一次后缓存
     */
    public static Typeface getTypeface(String assetPath) {
        // Holding the table's lock across the lookup, load and put means two threads asking for
        // the same uncached path cannot both create it.
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(MyApplicaton.getInstance().getContext().getAssets(), assetPath);
                typefaceCache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
