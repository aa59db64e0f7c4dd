/*
 * Loads and saves a user's rating and notes for one beer, and sends a check-in built from them.
 * loadNotes and saveNotes both use a BeerDao with the view's context and the same callback. That
 * callback records the rating and notes it receives and then shows them, and isRatingChanged
 * compares against the recorded rating. submitNotes shows progress and fills a details object with
 * the beer, rating, shout and defaults chosen by eventId, then hands it to CheckInManager. The
 * check-in result returns through selectionCallback to showMessage.
 */
package net.welravia.android.gabs2016.presentation.view.presenter;

import android.util.Log;

import net.welravia.android.gabs2016.CheckInManager;
import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.model.UntappdDetails;
import net.welravia.android.gabs2016.presentation.view.activity.UserNotesView;
import net.welravia.android.gabs2016.repository.dao.BeerDao;

public class UserNotesPresenter {

    // Tag used for debugging
    private static final String TAG = UserNotesPresenter.class.getSimpleName();

    UserNotesView view;
    /**
     * Last rating seen by the callback; it is 0 until a load or save reports one.
     */
    float rating;
    /**
     * Last notes text seen by the callback; it is null until a load or save reports one.
     */
    String notes;
    private UserNotesCallback callback;
    private UserNotesSelectionCallback selectionCallback;

    public UserNotesPresenter(UserNotesView userNotesView) {
        this.view = userNotesView;

        // create callback responses
        callback = new UserNotesCallback() {

            @Override
            public void onUserNotesLoaded(BeerUserNotes notes) {
                // update rating
                rating = notes.getRating();
                // Qualified because the parameter named notes hides this field.
                UserNotesPresenter.this.notes = notes.getNotes();
                view.showItem(notes);
            }
        };

        if (view == null) {
            Log.e(TAG, "mBeerDetailUserNotesView is null!");
        }

        if (callback == null) {
            Log.e(TAG, "mBeerDetailUserNotesCallback is null!");
        }

        selectionCallback = new UserNotesSelectionCallback() {

            @Override
            public void onSelected(int resultCode, String message) {
                // Forwards the check-in result code and message to the view unchanged.
                view.showMessage(resultCode, message);
            }
        };
    }

    private void showProgress() {
        view.showLoading();
    }

    public void loadNotes(long beerId) {
        BeerDao dao = new BeerDao(view.getContext(), callback);
        dao.loadBeerById(beerId);
    }

    public void submitNotes(String beerName, boolean includeLocation, int eventId, long beerId, float rating, String shout) {
        showProgress();

        // start check in
        CheckInManager checkin = new CheckInManager(selectionCallback);
        final UntappdDetails details = new UntappdDetails();
        details.setVenueName(beerName);
        details.setBid(beerId);
        details.setRating(rating);
        details.setShout(shout);

        // set default values
        switch (eventId) {
            case 0:
                details.setTimezone("AEST");
                details.setGmtOffset("+10");
                break;

            case 1:
                details.setTimezone("AEST");
                details.setGmtOffset("+10");
                break;

            case 2:
                details.setTimezone("NZST");
                details.setGmtOffset("+12");
                break;
        }

        // With location enabled, ids 0 to 2 also set a fixed venue id, latitude and longitude,
        // repeating the same timezone values. Any other id adds no location even when it is
        // requested.
        if (includeLocation) {

            switch (eventId) {
                case 0:
                    details.setFoursquareId("4fab2856be7754c9442f6d36");
                    details.setGeolat(-37.804223);
                    details.setGeolng(144.971591);
                    details.setTimezone("AEST");
                    details.setGmtOffset("+10");
                    break;

                case 1:
                    details.setFoursquareId("55554567498edf4371901b0c");
                    details.setGeolat(-33.895552);
                    details.setGeolng(151.195503);
                    details.setTimezone("AEST");
                    details.setGmtOffset("+10");
                    break;

                case 2:
                    details.setFoursquareId("575bacfa498e38a6c6bf6ada");
                    details.setGeolat(-36.891928);
                    details.setGeolng(174.782135);
                    details.setTimezone("NZST");
                    details.setGmtOffset("+12");
                    break;
            }
        }

        // The outcome arrives later through selectionCallback, not as a return value.
        checkin.checkIn(details);
    }

    public void saveNotes(BeerUserNotes notes) {
        BeerDao dao = new BeerDao(view.getContext(), callback);
        // Saving uses the same callback as loading, so if the DAO reports the saved notes, the
        // stored rating and notes update too.
        dao.saveRating(notes);
    }

    public boolean isRatingChanged(float rating) {
        // Uses exact float comparison. Against a stored 3.5, an input of 3.5 gives false and 4.0
        // gives true. Before any load the stored value is 0, so any non-zero rating counts as
        // changed.
        return rating == this.rating ? false : true;
    }

}
