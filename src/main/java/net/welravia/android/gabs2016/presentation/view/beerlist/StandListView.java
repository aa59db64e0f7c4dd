/*
 * StandListPresenter calls showStands after it hides loading, and calls showItem with a beer it
 * passes straight through.
 */
package net.welravia.android.gabs2016.presentation.view.beerlist;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.model.StandListItem;
import net.welravia.android.gabs2016.presentation.view.BaseView;

/**
 * View contract for showing stands and the detail of a selected beer.
 */
public interface StandListView extends BaseView {

    void showStands(ArrayList<StandListItem> stands);

    void showItem(BeerListItem selectedBeer);
}
