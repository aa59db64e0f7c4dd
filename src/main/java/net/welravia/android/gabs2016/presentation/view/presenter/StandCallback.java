/*
 * Callback contract through which stand updates and received stand ids are reported back.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

public interface StandCallback {
    void onStandUpdated(int festivalId, int festivalId1, long id, int num, String origin);

    void onStandIdReceived(long id);
}
