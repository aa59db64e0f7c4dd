/*
 * On a long press, greys the pressed item's display state and blocks touches on the list. It then
 * hands the paddle to the fragment to open action mode.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleItemLongListener;

class PaddleItemLongClickListener implements PaddleItemLongListener<Paddle> {

    final PaddleListFragment fragment;

    PaddleItemLongClickListener(PaddleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(View view, Paddle thePaddle, int paddlePosition, long id ) {

        fragment.adapter.setDisplayState(false, android.R.color.darker_gray, paddlePosition, thePaddle.getPosition());
        View.OnTouchListener touchListener = new DisableTouchListener(this);
        fragment.recyclerView.setOnTouchListener(touchListener);

        // The action mode this opens removes the touch blocker again in its prepare step.
        fragment.onPaddleLongClick(thePaddle, paddlePosition, id, view);

    }
}
