/*
 * Delivers one beer's stored rating and notes back to UserNotesPresenter.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.BeerUserNotes;

public interface UserNotesCallback {

    void onUserNotesLoaded(BeerUserNotes notes);
}
