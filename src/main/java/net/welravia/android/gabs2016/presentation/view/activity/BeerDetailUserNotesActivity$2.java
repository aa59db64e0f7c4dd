package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.DialogInterface;

/**
 * Retry handler for the failed check-in dialog.
 */
class BeerDetailUserNotesActivity$2 implements DialogInterface.OnClickListener {

    final BeerDetailUserNotesActivity activity;

    BeerDetailUserNotesActivity$2(BeerDetailUserNotesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Reads the token, rating and text when the button is clicked, so any edits made since the
        // failure are sent.
        activity.presenter.submitNotes(
                activity.untappdAuth, activity.untappdLinked, activity.location, activity.untappdId,
                activity.ratingBar.getRating(), activity.notesEditText.getText().toString());
    }
}
