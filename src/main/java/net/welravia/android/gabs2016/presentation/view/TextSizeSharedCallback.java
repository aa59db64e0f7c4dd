/*
 * Shared-element callback that swaps the first shared element's text between two pixel sizes from
 * dimension resources. It sets the small size at the start of the transition. At the end it sets
 * the large size and re-lays the view out, centred on its old bounds.
 */
package net.welravia.android.gabs2016.presentation.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.SharedElementCallback;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.welravia.android.gabs2016.R;

public class TextSizeSharedCallback extends SharedElementCallback {

    /**
     * Pixel sizes from getDimensionPixelSize, rounded to whole pixels and stored as floats for
     * setTextSize.
     */
    private final float smallTextSize;
    private final float largeTextSize;

    public TextSizeSharedCallback(Context context) {
        Resources res = context.getResources();
        smallTextSize = res.getDimensionPixelSize(R.dimen.small_text_size_num);
        largeTextSize = res.getDimensionPixelSize(R.dimen.large_text_size_num);
    }

    @Override
    public void onSharedElementStart(List<String> names, List<View> sharedElements,
                  List<View> sharedElementSnapshots) {
        // Assumes the list is non-empty and its first element is a TextView; otherwise this
        // throws.
        TextView view = (TextView) sharedElements.get(0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
    }

    @Override
    public void onSharedElementEnd(List<String> names, List<View> sharedElements,
                  List<View> sharedElementSnapshots) {
        TextView view = (TextView) sharedElements.get(0);
        int widthBefore = view.getMeasuredWidth();
        int heightBefore = view.getMeasuredHeight();
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        // Measuring with UNSPECIFIED lets the view take whatever width and height the larger text
        // needs, regardless of its parent's limits.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int widthAfter = view.getMeasuredWidth();
        int heightAfter = view.getMeasuredHeight();
        int dw = widthAfter - widthBefore;
        int dh = heightAfter - heightBefore;
        // Grows the bounds by half the size change on each side, so the view stays centred.
        // Example: width 100 to 160 gives dw=60, so left moves 30 left and right moves 30 right.
        // Integer division drops odd pixels: dw=61 still moves each side by 30.
        view.layout(view.getLeft() - dw / 2, view.getTop() - dh / 2,
                view.getRight() + dw / 2, view.getBottom() + dh / 2);
    }
}
