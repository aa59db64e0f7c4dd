package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.DialogInterface;

/**
 * Cancel handler for the failed check-in dialog.
 */
class BeerDetailUserNotesActivity$1 implements DialogInterface.OnClickListener {

    final BeerDetailUserNotesActivity activity;

    BeerDetailUserNotesActivity$1(BeerDetailUserNotesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only closes the dialog. The notes stay unsent and the screen stays open.
        dialogInterface.dismiss();
    }
}
