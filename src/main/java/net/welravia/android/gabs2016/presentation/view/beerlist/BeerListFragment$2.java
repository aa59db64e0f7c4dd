package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.support.v7.widget.RecyclerView;

class BeerListFragment$2 extends RecyclerView.AdapterDataObserver {
    final BeerListFragment fragment;

    BeerListFragment$2(BeerListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Only full data changes refresh the empty state. Item-range notifications do not, because
     * those callbacks are not overridden.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        fragment.updateEmptyState();
    }
}
