/*
 * Receives the stand list that StandsLoadTask builds, on the main thread.
 */
package net.welravia.android.gabs2016.repository.dao;

import net.welravia.android.gabs2016.model.StandListItem;

import java.util.ArrayList;

interface StandsCallback  {
    void onStandsLoaded(ArrayList<StandListItem> stands);
}
