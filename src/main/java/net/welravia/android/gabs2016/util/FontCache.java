/*
 * Keeps one Typeface per asset path in a static map for the life of the process, creating it from
 * assets only on a miss.
 */
package net.welravia.android.gabs2016.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each asset font once and keeps it for the custom text views.
 */
public class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String assetPath, Context context) {
        Typeface typeface = fontCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                // A failed load returns null and is not cached, so the next call for the same path
                // tries again.
                return null;
            }
            fontCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
