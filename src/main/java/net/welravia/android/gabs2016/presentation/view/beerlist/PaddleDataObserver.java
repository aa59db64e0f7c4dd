/*
 * Refreshes the fragment's empty-list message on whole-data adapter changes. Item-range
 * notifications such as notifyItemChanged do not reach it, because only onChanged is overridden.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.support.v7.widget.RecyclerView;

class PaddleDataObserver extends RecyclerView.AdapterDataObserver {

    final PaddleListFragment fragment;

    PaddleDataObserver(PaddleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {

        super.onChanged();

        fragment.updateEmptyView();

    }
}
