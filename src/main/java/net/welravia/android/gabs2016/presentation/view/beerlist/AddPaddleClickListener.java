/*
 * Handles the floating add button on the paddle list. In pick mode it creates a paddle and asks
 * the presenter to save it; otherwise it opens beer picking for a new paddle.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;

import net.welravia.android.gabs2016.model.Paddle;

class AddPaddleClickListener implements View.OnClickListener {

    final PaddleListFragment fragment;

    AddPaddleClickListener(PaddleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.pickPaddleForBeer) {

            // Kept on the fragment because onPaddleSaved reads pendingPaddle to set its id and add
            // it to the list.
            fragment.pendingPaddle = new Paddle();
            // The item count puts the new paddle one past the last: with three paddles it gets
            // position 3.
            fragment.pendingPaddle.setPosition(fragment.adapter.getItemCount());
            fragment.pendingPaddle.setModified(true);

            PaddleListFragment.presenter.savePaddle(fragment.pendingPaddle, fragment.location);

        } else {

            // With onPaddle false, startPickBeer ignores both -1 positions.
            fragment.startPickBeer(fragment.location, false, -1, -1);

        }
    }

}
