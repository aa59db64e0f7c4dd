/*
 * Reports a check-in outcome to UserNotesPresenter as a result code and a message.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

public interface UserNotesSelectionCallback {

    void onSelected(int resultCode, String message);
}
