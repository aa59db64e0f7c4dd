/*
 * Contract for a screen that receives one BeerDetail to display, on top of the BaseView methods.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface BeerDetailView extends BaseView {
	void showBeerDetail(BeerDetail beer);
}
