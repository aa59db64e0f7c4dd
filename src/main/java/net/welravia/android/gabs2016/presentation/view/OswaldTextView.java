/*
 * TextView that picks an Oswald weight from the android:textStyle value written in its XML and
 * loads it through FontCache. It mirrors EdmondsansTextView with different font files.
 */
package net.welravia.android.gabs2016.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.welravia.android.gabs2016.util.FontCache;

public class OswaldTextView extends TextView {

    private static final String TAG = OswaldTextView.class.getSimpleName();

    /**
     * attrs must be non-null because applyTypeface reads textStyle from it.
     */
    public OswaldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public OswaldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    private Typeface resolveTypeface(Context context, int textStyle) {
        Typeface typeface;
        // The weights are mapped, not slanted: bold gives Bold, italic gives Regular, and normal
        // or any other value (including bold|italic, 3) gives Light.
        switch (textStyle) {
            case Typeface.BOLD:
                typeface = FontCache.getTypeface("fonts/Oswald-Bold.ttf", context);
                break;

            case Typeface.ITALIC:
                typeface = FontCache.getTypeface("fonts/Oswald-Regular.ttf", context);
                break;

            case Typeface.NORMAL:
            default:
                typeface = FontCache.getTypeface("fonts/Oswald-Light.ttf", context);
        }
        return typeface;
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        // Only a textStyle set directly in the layout XML is seen; a value from a style or theme
        // falls back to NORMAL and gives Light.
        int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        setTypeface(resolveTypeface(context, textStyle));
    }

    /**
     * Reports edit mode as the framework sees it, so a device takes its normal path.
     */
    @Override
    public boolean isInEditMode() {
        return super.isInEditMode();
    }
}
