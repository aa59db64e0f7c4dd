/*
 * A text span that indents the first lines of a paragraph by a fixed pixel width and leaves later
 * lines at the left edge. BeerListAdapter applies it to stand descriptions with 5 lines and its
 * indentPx.
 */
package net.welravia.android.gabs2016.presentation.view.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

class HangingIndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
    final BeerListAdapter adapter;
    private int indent = 0;
    private int lines = 0;

    HangingIndentSpan(BeerListAdapter adapter, int lines, int indent) {
        this.adapter = adapter;
        this.indent = indent;
        this.lines = lines;
    }

    /**
     * Nothing is drawn in the margin; the span only reserves the space.
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The framework passes first as true for the first getLeadingMarginLineCount lines, so
        // with 5 lines, lines one to five get the indent and the rest get 0.
        return first ? indent : 0;
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lines;
    }
}
