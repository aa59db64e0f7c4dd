/*
 * Routes the adapter's three kinds of item clicks to the fragment's static presenter. A slot click
 * starts beer picking, an id click shows that beer, and a paddle click puts the beer held in the
 * fragment's pick arguments on that paddle.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;

import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.adapter.PaddleItemListener;

class PaddleItemClickListener implements PaddleItemListener<Paddle> {

    final PaddleListFragment fragment;

    PaddleItemClickListener(PaddleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int paddlePosition, int value) {

        PaddleListFragment.presenter.startPickBeer(fragment.location, paddlePosition, value);

    }

    @Override
    public void onItemClick(View view, long id) {

        PaddleListFragment.presenter.showBeer(id);

    }

    @Override
    public void onItemClick(View view, Paddle thePaddle, int beer) {

        // beerId, beerNum and beerType are read from the newPickInstance arguments in the
        // fragment's onCreate.
        PaddleListFragment.presenter.setBeerOnPaddle(thePaddle, beer, fragment.beerId, fragment.beerNum, fragment.beerType);

    }
}
