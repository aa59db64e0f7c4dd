/*
 * Consumes every touch it receives. The long-click listener sets it on the recycler view to freeze
 * the list after a long press.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.MotionEvent;
import android.view.View;

class DisableTouchListener implements View.OnTouchListener {

    final PaddleItemLongClickListener listener;

    DisableTouchListener(PaddleItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
