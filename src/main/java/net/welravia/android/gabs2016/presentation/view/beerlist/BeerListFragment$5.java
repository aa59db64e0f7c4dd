package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.presentation.view.adapter.ItemClickListener;

class BeerListFragment$5 implements ItemClickListener<BeerListItem> {
    final BeerListFragment fragment;

    BeerListFragment$5(BeerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, BeerListItem item) {
        // Every click passes -1 first, along with the item's id, number and description; no filter
        // or sort state is read.
        fragment.listener.onBeerClick(-1, item.getId(), item.getNum(), item.getBeerDescription());
    }
}
