/*
 * Sends one check-in to Untappd and reports how it went through the UserNotesSelectionCallback
 * given to the constructor. checkIn builds a new Retrofit client on every call, fills the request
 * from an UntappdDetails, and enqueues it. Retrofit callbacks are posted to the main thread.
 * Success, an HTTP error and a network failure each end in an onSelected call with a code and a
 * message. getAuthUrl is static and separate from this flow; it only builds the sign-in address.
 */
package net.welravia.android.gabs2016;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import net.welravia.android.gabs2016.model.UntappdDetails;
import net.welravia.android.gabs2016.network.UntappdAPI;
import net.welravia.android.gabs2016.network.UntappdError;
import net.welravia.android.gabs2016.presentation.view.presenter.UserNotesSelectionCallback;

import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Signs in to Untappd and checks a beer in there. Both addresses are settings (system properties
 * gabs.untappd.auth and gabs.untappd.api), so that another server can stand in for Untappd.
 */
public class CheckInManager {

    private static final String TAG = CheckInManager.class.getSimpleName();

    private static final String CLIENT_ID = "GABS2016_CLIENT_ID";

    private static final String AUTH_URL = "https://untappd.com/oauth/authenticate/";

    private static final String API_URL = "https://api.untappd.com/v4/";

    private final UserNotesSelectionCallback callback;

    public CheckInManager(UserNotesSelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * The sign-in page. It redirects to http://localhost/#access_token=... when the user accepts.
     */
    public static String getAuthUrl() {
        // Uses AUTH_URL when the property is unset. The query string is appended directly, so a
        // replacement address must be one that "?client_id=" can follow.
        return System.getProperty("gabs.untappd.auth", AUTH_URL) + "?client_id=" + CLIENT_ID + "&response_type=token&redirect_url=http://localhost/";
    }

    /**
     * Posts the check-in. The access token travels in the venue name. The callback gets the
     * response code and message, or Untappd's error code and detail.
     */
    public void checkIn(UntappdDetails details) {
        // The Handler is bound to the main looper, so onResponse and onFailure run on the UI
        // thread and the callback may touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/", so a gabs.untappd.api value must
        // end with a slash, as API_URL does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("gabs.untappd.api", API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Every Retrofit callback goes through this executor, which hands it to
                        // the main-thread Handler.
                        handler.post(command);
                    }
                })
                .build();
        UntappdAPI api = retrofit.create(UntappdAPI.class);
        // Coordinates are sent only with a Foursquare id. For example, a null id sends null
        // latitude and longitude even when details holds values for them.
        boolean located = details.getFoursquareId() != null;
        // A rating of 0 is sent as null, so it never goes out as a zero score; a rating of 4 is
        // sent as 4.
        api.checkIn(details.getVenueName(), details.getBid(), details.getTimezone(), details.getGmtOffset(),
                details.getRating() == 0 ? null : details.getRating(), details.getShout(), details.getFoursquareId(),
                located ? details.getGeolat() : null, located ? details.getGeolng() : null)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // On success the HTTP code and reason, for example 200, are passed on
                            // and the body is not read.
                            callback.onSelected(response.code(), response.message());
                            return;
                        }
                        // These HTTP values are the fallback. They are reported when the error
                        // body cannot be parsed.
                        int code = response.code();
                        String message = response.message();
                        try {
                            // A null error body, malformed JSON or a null meta throws here and
                            // lands in the catch. For example, a 401 with a readable meta reports
                            // Untappd's code and detail, while an unreadable one reports 401 and
                            // the HTTP message.
                            UntappdError error = new Gson().fromJson(response.errorBody().charStream(), UntappdError.class);
                            code = error.getMeta().getCode();
                            message = error.getMeta().getErrorDetail();
                        } catch (Exception e) {
                            Log.e(TAG, "Unreadable error body: " + e.getMessage());
                        }
                        callback.onSelected(code, message);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // -1 marks that no HTTP response arrived; the message is the throwable's
                        // text.
                        callback.onSelected(-1, t.getMessage());
                    }
                });
    }
}
