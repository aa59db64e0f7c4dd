/*
 * Contract for the event detail screen, adding one display method to those inherited from
 * BaseView.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.model.Event;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface EventDetailView extends BaseView {

	/**
	 * This is called with one Event to display.
	 */
	void showDetail(Event event);
}
