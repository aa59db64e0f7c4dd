package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface DataView extends BaseView {

	/**
	 * Despite the plural name, this receives a single BeerDetail.
	 */
	void showItems(BeerDetail beer);
}
