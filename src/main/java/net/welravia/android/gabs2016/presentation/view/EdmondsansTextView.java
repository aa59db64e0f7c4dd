/*
 * TextView that picks an Edmondsans font from the android:textStyle value written in its XML and
 * loads it through FontCache.
 */
package net.welravia.android.gabs2016.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.welravia.android.gabs2016.util.FontCache;

public class EdmondsansTextView extends TextView {

    private static final String TAG = EdmondsansTextView.class.getSimpleName();

    /**
     * There is no Context-only constructor. attrs is dereferenced in applyTypeface, so it must be
     * non-null.
     */
    public EdmondsansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public EdmondsansTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    private Typeface resolveTypeface(Context context, int textStyle) {
        Typeface typeface;
        // Typeface constants are NORMAL 0, BOLD 1, ITALIC 2 and BOLD_ITALIC 3. Bold|italic (3) and
        // any other value fall to default and get the regular font.
        switch (textStyle) {
            case Typeface.BOLD:
                typeface = FontCache.getTypeface("fonts/edmondsans-fixed-bold.otf", context);
                break;

            case Typeface.ITALIC:
                // There is no italic file; italic is rendered with the medium weight.
                typeface = FontCache.getTypeface("fonts/edmondsans-fixed-medium.otf", context);
                break;

            case Typeface.NORMAL:
            default:
                typeface = FontCache.getTypeface("fonts/edmondsans-fixed-regular.otf", context);
        }
        return typeface;
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        // Reads only the attribute as written in the android namespace of the layout XML. A
        // textStyle that comes from a style or theme is not seen, and the view falls back to
        // NORMAL.
        int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        setTypeface(resolveTypeface(context, textStyle));
    }
}
