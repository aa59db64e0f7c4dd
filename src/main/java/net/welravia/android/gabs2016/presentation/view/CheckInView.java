/*
 * Extends BaseView with callbacks for reporting a check-in result and for showing a beer by id.
 */
package net.welravia.android.gabs2016.presentation.view;

public interface CheckInView extends BaseView {

    void showCheckInResult(
            int position,
            int response,
            long beerId,
            int foursquare,
            String text);

    void showBeer(long beerId);

}
