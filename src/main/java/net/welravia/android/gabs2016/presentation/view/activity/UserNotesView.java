/*
 * Contract for the user notes screen. It gets either the notes to display or a numeric response
 * code with its status text.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.presentation.view.BaseView;

public interface UserNotesView extends BaseView {

	/**
	 * This receives one BeerUserNotes object, or a response code and status through showMessage.
	 */
	void showItem(BeerUserNotes checkin);

	void showMessage(int responseCode, String responseStatus);
}
