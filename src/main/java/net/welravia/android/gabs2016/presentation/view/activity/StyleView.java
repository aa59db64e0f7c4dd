package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.model.Food;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface StyleView extends BaseView {

	/**
	 * This receives a Food object, not a style type.
	 */
	void showStyle(Food style);
}
