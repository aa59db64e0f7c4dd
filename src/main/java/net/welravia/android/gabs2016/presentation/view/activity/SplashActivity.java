/*
 * Runs the first data load, or an update, for the chosen location step by step before opening the
 * main activity. Each SplashLoadTask handles one step index from 0 to 5 and reports back through a
 * LoadingView. On success, a callback stores that step's last-modified value, advances currentStep
 * and starts the next task, so the steps run in order. After step 5 the location is stored and
 * marked initialised, and the main activity opens. A failure shows the step name and a retry
 * button. With no stored location, a dialog asks for one first.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.ListSelector;
import net.welravia.android.gabs2016.scheduler.SoldOutAlarmReceiver;
import net.welravia.android.gabs2016.util.AppPreferences;
import net.welravia.android.gabs2016.util.HttpDateFormatter;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = SplashActivity.class.getSimpleName();

    TextView progressTitle;

    Button retryButton;

    ProgressBar progressBar;

    AppPreferences preferences = null;

    /**
     * Index of the next load step, from 0 to 5. It only moves forward, and a value above 5 means
     * every step has finished.
     */
    int currentStep = 0;

    /**
     * Sent back to the main activity when the splash was opened from navigation; otherwise it is
     * set to the stored location index.
     */
    private int navigationPosition;

    /**
     * The currently selected location by the user.
     */
    int selectedLocation = -1;

    /**
     * True when loading updates for an already initialised location, false
     * for the first data load.
     */
    private boolean retrying;

    /**
     * True if from nav drawer (and needs to return to that fragment) false if
     * first load or change requested from splash.
     */
    private boolean fromNavigation = false;

    /**
     * City and date labels, one pair per location, recoloured by highlightLocation.
     */
    private TextView melbTextView;

    private TextView sydTextView;

    private TextView auckTextView;

    private TextView melbDateTextView;

    private TextView sydDateTextView;

    private TextView auckDateTextView;

    /**
     * Stores the step's last-modified value under that step's per-location key. A null or empty
     * value is replaced by the formatter's default, so the key is always written. Indices outside
     * 0 to 5 store nothing.
     */
    private void saveStepValue(int stepIndex, String value) {
        if (value == null || value.length() == 0) {
            value = HttpDateFormatter.getDefaultValue();
        }
        switch (stepIndex) {
            case 0:
                preferences.setString(
                        preferences.getTaxonomyLastModifiedKey(selectedLocation), value);
                break;
            case 1:
                preferences.setString(
                        AppPreferences.getStyleLastModifiedKey(selectedLocation), value);
                break;
            case 2:
                preferences.setString(
                        preferences.getBeerLastModifiedKey(selectedLocation), value);
                break;
            case 3:
                preferences.setString(
                        preferences.getStandLastModifiedKey(selectedLocation), value);
                break;
            case 4:
                preferences.setString(
                        preferences.getEventLastModifiedKey(selectedLocation), value);
                break;
            case 5:
                preferences.setString(
                        preferences.getFoodLastModifiedKey(selectedLocation), value);
                break;
        }
    }

    /**
     * Runs one load step in a new task. The callbacks chain to the next step by calling this
     * method again with the advanced currentStep.
     */
    private void startInitTask(int stepIndex, final boolean retry) {
        new SplashLoadTask(this, new LoadingView() {
            @SuppressLint("SetTextI18n")
            @Override
            public void setLoading(boolean loading) {
                // setLoading(true) stores the formatter's default for the step rather than a
                // server value before moving on. When retrying without a network, the chain stops
                // and the retry button is shown.
                if (loading) {
                    saveStepValue(currentStep, null);
                    currentStep++;
                    if (currentStep > 5) {
                        openMainWithLocation();
                    } else {
                        if (retry && !HttpDateFormatter.isNetworkAvailable(getApplicationContext())) {
                            progressTitle.setText(getResources().getString(R.string.requires_network));
                            retryButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            startInitTask(currentStep, retry);
                        }
                    }
                } else {
                    // For example, a failure while currentStep is 2 shows the failure text
                    // followed by "drinks". currentStep is left unchanged, so retry repeats that
                    // step.
                    progressTitle.setText(getResources().getString(R.string.initialisation_failed) + " " + getStepName(currentStep));
                    retryButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void setLoadingStatus(boolean loading, String value) {
                // A null value keeps whatever was stored for the step. Losing the network mid-run
                // opens the main activity without a location extra and without marking the
                // location initialised.
                if (loading) {
                    if (value != null) {
                        saveStepValue(currentStep, value);
                    }
                    currentStep++;
                    if (currentStep > 5) {
                        openMainWithLocation();
                    }
                    else {
                        if (!HttpDateFormatter
                                .isNetworkAvailable(getApplicationContext())) {
                            openMain();
                        }
                        else {
                            startInitTask(currentStep, retry);
                        }
                    }
                } else {
                    progressTitle.setText(getResources().getString(R.string.initialisation_failed) + " " + getStepName(currentStep));
                    retryButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, currentStep, retry, selectedLocation).execute(stepIndex);
    }

    /**
     * Requests the permissions needed for the alarms and schedules the sold
     * out alarms that are still in the future.
     */
    private void scheduleSoldOutAlarms() {
        SoldOutAlarmReceiver alarmer = new SoldOutAlarmReceiver();

        // Permissions are requested through the base activity's helper with a rationale string and
        // request code 20. This runs on every splash launch.
        requestAppPermissions(new String[] {
                android.Manifest.permission.WAKE_LOCK,
                android.Manifest.permission.RECEIVE_BOOT_COMPLETED
        }, R.string.runtime_permissions_txt, 20);

        // Each alarm is scheduled only while the current time, in whole epoch seconds, is below
        // its cutoff, so alarms whose cutoff has passed are skipped. Each alarm has its own id
        // from 1 to 9.
        Calendar now = Calendar.getInstance();
        // time in epoch seconds
        if (now.getTimeInMillis() / 1000 < 1463733000) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 1,
                    "2016-05-20", "17:00");
        }
        if (now.getTimeInMillis() / 1000 < 1463796000) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 2,
                    "2016-05-21", "23:30");
        }
        if (now.getTimeInMillis() / 1000 < 1463819400) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 3,
                    "2016-05-21", "17:00");
        }
        if (now.getTimeInMillis() / 1000 < 1463882400) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 4,
                    "2016-05-22", "23:30");
        }
        if (now.getTimeInMillis() / 1000 < 1464337800) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 5,
                    "2016-05-22", "17:00");
        }
        if (now.getTimeInMillis() / 1000 < 1464400800) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 6,
                    "2016-05-27", "23:30");
        }
        if (now.getTimeInMillis() / 1000 < 1464424200) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 7,
                    "2016-05-28", "17:30");
        }
        if (now.getTimeInMillis() / 1000 < 1466208000) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 8,
                    "2016-05-28", "23:30");
        }
        if (now.getTimeInMillis() / 1000 < 1466231400) {
            alarmer.scheduleSoldOutAlarm(getApplicationContext(), 9,
                    "2016-06-18", "17:00");
        }
    }

    /**
     * No action is taken on step changes here.
     */
    @Override
    public void onStepChanged(int stepIndex) {

    }

    /**
     * Retry resumes at currentStep with the same retrying flag, so a failed first load continues
     * from the failed step rather than from step 0.
     */
    public void onClick(View v) {
        if ((v instanceof Button)) {
            if (v.getId() == R.id.mBtRetry) {
                // user wants to retry initialisation
                retryButton.setVisibility(View.GONE);
                progressTitle.setText(getResources().getString(R.string.splash_initialising_title));
                startInitTask(currentStep, retrying);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to this activity.
        setTheme(R.style.AppTheme_NoActionBarDark);
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        progressTitle = (TextView) findViewById(R.id.splashProgressTitle);

        retryButton = (Button) findViewById(R.id.mBtRetry);
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }

        progressBar = (ProgressBar) findViewById(R.id.splashProgressBar);

        this.preferences = AppPreferences.getInstance(this);

        melbTextView = (TextView) findViewById(R.id.splashMelbTextView);
        sydTextView = (TextView) findViewById(R.id.splashSydTextView);
        auckTextView = (TextView) findViewById(R.id.splashAuckTextView);

        melbDateTextView = (TextView) findViewById(R.id.splashDateMelbTextView);
        sydDateTextView = (TextView) findViewById(R.id.splashDateSydTextView);
        auckDateTextView = (TextView) findViewById(R.id.splashDateAuckTextView);

        // Alarms are scheduled before the location is known.
        scheduleSoldOutAlarms();

        // check if location needs selecting
        Intent myIntent = getIntent();
        Bundle splashExtras = myIntent.getExtras();
        // Any extras at all mark the launch as coming from navigation. "location" defaults to -1,
        // which falls through to the stored location below.
        if (splashExtras != null) {
            selectedLocation = splashExtras.getInt("location", -1);
            navigationPosition = myIntent.getIntExtra("navigation_position",
                    0);
            fromNavigation = true;
        }
        // Falls back to the stored location. This also resets fromNavigation, so a navigation
        // launch without a location behaves like a normal start.
        if (selectedLocation == -1) {
            selectedLocation = preferences.getIntValue(preferences
                    .getLocationKey());
            navigationPosition = selectedLocation;
            fromNavigation = false;
        }

        // A negative index starts the first-run path: defaults are switched on and the location
        // dialog then starts the first load.
        if (selectedLocation < 0) {
            // #1 - don't know where the user is - Auckland, Sydney or
            // Melbourne
            // First time app just installed so set sane defaults
            preferences.setBoolean(preferences.getCheckUpdatesKey(), true);
            preferences.setBoolean(preferences.getUntappdUseLocationKey(), true);
            showLocationDialog();
        }
        else {
            highlightLocation(selectedLocation);

            // #2 - don't know if core data load has been run for selected
            // location
            if (!preferences.getBooleanValue(preferences
                    .getInitialisedKey(selectedLocation))) {
                // A location that is not yet initialised gets a full load from step 0. When
                // offline, it gets the network message with a retry button instead.
                if (HttpDateFormatter.isNetworkAvailable(getApplicationContext())) {
                    retrying = false;
                    startInitTask(currentStep, retrying);
                } else {
                    // no network and not yet initialised
                    progressTitle.setText(getResources().getString(R.string.requires_network));
                    retryButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            else {
                // #3 - check if user wants to check for updates
                if (preferences.getBooleanValue(preferences.getCheckUpdatesKey())) {
                    // Updates skip taxonomy and styles and start at step 2 with retrying set. With
                    // retrying set, a setLoading callback made without a network stops on the
                    // retry message. When offline at this point, the main activity opens directly.
                    if (HttpDateFormatter.isNetworkAvailable(getApplicationContext())) {
                        // update from the drinks step onwards
                        currentStep = 2;
                        retrying = true;
                        startInitTask(currentStep, retrying);
                    }
                    else {
                        openMainWithLocation();
                    }
                }
                else {
                    openMainWithLocation();
                }
            }
        }
    }

    /**
     * Highlights the labels of the selected location.
     *
     * @param locationIndex
     *            The selected location: 0 Melbourne, 1 Sydney, 2 Auckland.
     */
    final void highlightLocation(int locationIndex) {
        // Labels are only ever coloured red here and never reset. An index outside 0 to 2 changes
        // nothing.
        switch (locationIndex) {
            case 0:
                melbTextView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                melbDateTextView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                break;
            case 1:
                sydTextView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                sydDateTextView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                break;
            case 2:
                auckTextView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                auckDateTextView.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                break;
        }
    }

    /**
     * Maps a step index to the name shown after the failure message; an unknown index gives an
     * empty string.
     */
    static String getStepName(int stepIndex) {
        String result = "";
        switch (stepIndex) {
            case 0:
                result = "taxonomy";
                break;
            case 1:
                result = "styles";
                break;
            case 2:
                result = "drinks";
                break;
            case 3:
                result = "stands";
                break;
            case 4:
                result = "events";
                break;
            case 5:
                result = "food";
                break;
        }
        return result;
    }

    /**
     * Shares the location with ListSelector singleton and also saves it as
     * default location.
     *
     * @param locationIndex
     *            The location of the user.
     */
    final void selectLocation(int locationIndex) {
        // The shared ListSelector, the field and the stored default all receive the same index.
        ListSelector.getInstance().setSelectedIndex(locationIndex);
        selectedLocation = locationIndex;
        // save this location as the default
        preferences.setInt(preferences.getLocationKey(),
                selectedLocation);
    }

    /**
     * Opens the main activity.
     */
    final void openMain() {
        // Unlike openMainWithLocation, this adds no location extra and does not mark the location
        // initialised.
        final Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Opens the main activity and removes the splash activity from the back
     * stack.
     */
    final void openMainWithLocation() {
        preferences.setInt(preferences.getLocationKey(),
                selectedLocation);

        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("location", selectedLocation);
        // From navigation, the intent also carries "splash" set to 0 and the navigation position,
        // and it is both set as this activity's result and started.
        if (fromNavigation) {
            // on nav drawer or changing location so need to return there
            mainIntent.putExtra("splash", 0);
            mainIntent.putExtra("navigation_position", navigationPosition);
            setResult(RESULT_OK, mainIntent);
            startActivity(mainIntent);
        } else {
            startActivity(mainIntent);
        }

        // The initialised flag is written only on this path, after the main activity has been
        // started.
        preferences.setBoolean(preferences.getInitialisedKey(selectedLocation), true);
        finish();
    }

    /**
     * Displays a dialog asking the user to select a location. Used when no
     * location has been chosen yet.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.select_location_label));
        builder.setSingleChoiceItems(new String[] {
                getResources().getString(R.string.melbourne),
                getResources().getString(R.string.sydney),
                getResources().getString(R.string.auckland)
        }, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checked position is 0, 1 or 2, in the same order as highlightLocation. It
                // becomes the stored location before the first load starts from currentStep with
                // retry off.
                selectedLocation = ((AlertDialog) dialog).getListView()
                        .getCheckedItemPosition();
                selectLocation(selectedLocation);
                highlightLocation(selectedLocation);
                dialog.dismiss();
                startInitTask(currentStep, false);
            }
        });
        builder.create().show();
    }
}
