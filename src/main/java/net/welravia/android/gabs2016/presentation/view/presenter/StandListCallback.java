/*
 * One callback per load, carrying the full stand list in one call.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import net.welravia.android.gabs2016.model.StandListItem;

import java.util.ArrayList;

/**
 * Passed to StandRepository. StandListPresenter's implementation hides loading and hands the stands to
 * the view.
 */
public interface StandListCallback {
    void onStandsReceived(ArrayList<StandListItem> stands);
}
