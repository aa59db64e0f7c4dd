package net.welravia.android.gabs2016.presentation.view.beerlist;

import android.view.View;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.presentation.view.adapter.ItemSelectListener;

class BeerListFragment$6 implements ItemSelectListener<BeerListItem> {
    final BeerListFragment fragment;

    BeerListFragment$6(BeerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(View view, BeerListItem item) {
        // The selected row must contain tv_beer_num; otherwise findViewById returns null and
        // bindNumber receives null.
        TextView numView = (TextView) view.findViewById(R.id.tv_beer_num);
        BeerListFragment.presenter.bindNumber(item, numView);
    }
}
