/*
 * Called with one BeerUserNotes object for the beer.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.BeerUserNotes;

/**
 * Receives a beer's user notes from BeerDetailLoadTask.
 */
interface UserNotesLoadCallback {
    void onUserNotesLoaded(BeerUserNotes ratings);
}
