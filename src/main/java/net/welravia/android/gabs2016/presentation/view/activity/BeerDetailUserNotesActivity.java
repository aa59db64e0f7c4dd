/*
 * Edits and saves a user's tasting notes for one beer: a star rating, free text and about thirty
 * flavour toggles grouped as alcohol, malt and hops. The activity acts as the view for a
 * UserNotesPresenter. The presenter loads saved notes into the widgets through showItem, and
 * saveNotesAndFinish reads the widgets back into a BeerUserNotes and hands it over when the user
 * leaves by back or home. A check-in button sends the rating and text through the presenter, first
 * starting a login activity when no auth token is held. The presenter reports back through
 * showLoading, hideLoading and showMessage. The options menu opens a vote page in a custom tab or
 * builds a share chooser, and onStart and onStop bind and unbind the custom tabs service.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.presentation.view.presenter.UserNotesPresenter;
import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own TextWatcher, click listener and focus listener, so each callback below checks
 * the view type or id before it acts.
 */
public class BeerDetailUserNotesActivity extends AppCompatActivity implements
        TextWatcher,
        View.OnClickListener,
        View.OnFocusChangeListener,
        UserNotesView {

    private static final String TAG = BeerDetailUserNotesActivity.class.getSimpleName();

    /**
     * Key for loading and saving notes, also appended to the vote URL; it is 0 when the intent
     * omits "beer_id".
     */
    private long beerId;
    private int beerNumber;
    /**
     * Fields without private are read by the nested helper classes for dialog and custom tab
     * callbacks.
     */
    long untappdId;
    /**
     * A positive value hides the vote menu item in onPrepareOptionsMenu; 0 when absent.
     */
    private long standId;
    /**
     * Filled from preferences in onCreate, or from the login result in onActivityResult; a null or
     * empty value makes the check-in button start the login first.
     */
    String untappdAuth;
    /**
     * Read from the "use location" preference and passed unchanged to every submitNotes call.
     */
    boolean untappdLinked;
    /**
     * Selects which vote base URL is used, with cases 0, 1 and 2, and is also passed to
     * submitNotes.
     */
    int location;
    private String beerName;
    private String breweryName;
    /**
     * Compared with "Beer" when building the vote URL; any other value, including the empty
     * default, takes the cider path.
     */
    private String beerType;

    /**
     * Set and cleared only by CustomTabsConnection callbacks and onStop; while it is non-null
     * onStart does not bind again.
     */
    CustomTabsClient customTabsClient;
    /**
     * Non-null only while a bind succeeded and has not yet been undone; onStop uses it to decide
     * whether to unbind.
     */
    private CustomTabsServiceConnection customTabsConnection;

    private ToggleButton alcoholNotDetectableToggle;
    private ToggleButton alcoholMildToggle;
    private ToggleButton alcoholNoticeableToggle;
    private ToggleButton alcoholHarshToggle;

    private ToggleButton maltBreadFlourToggle;
    private ToggleButton maltGrainyToggle;
    private ToggleButton maltBiscuitToggle;
    private ToggleButton maltBreadyToggle;
    private ToggleButton maltToastToggle;
    private ToggleButton maltCaramelToggle;
    private ToggleButton maltPrunyToggle;
    private ToggleButton maltRoastToggle;
    private ToggleButton maltChocolateToggle;
    private ToggleButton maltCoffeeToggle;
    private ToggleButton maltSmokyToggle;
    private ToggleButton maltAcridToggle;
    private ToggleButton maltOtherToggle;

    private ToggleButton hopsCitrusToggle;
    private ToggleButton hopsFruityToggle;
    private ToggleButton hopsFloralToggle;
    private ToggleButton hopsGreenToggle;
    private ToggleButton hopsHerbalToggle;
    private ToggleButton hopsOnionGarlicToggle;
    private ToggleButton hopsPineToggle;
    private ToggleButton hopsResinousToggle;
    private ToggleButton hopsSpruceToggle;
    private ToggleButton hopsSweatyToggle;
    private ToggleButton hopsSpicyToggle;
    private ToggleButton hopsTropicalToggle;
    private ToggleButton hopsWoodyToggle;
    private ToggleButton hopsOtherToggle;

    RatingBar ratingBar;
    EditText notesEditText;
    private TextView characterCountView;

    /**
     * Replaced by every showLoading call; both dismiss paths use whichever dialog was created
     * last.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in initPresenter with this activity as its view; the retry listener reaches it
     * through the activity reference.
     */
    UserNotesPresenter presenter;

    /**
     * Must run after every widget is found, because the load may call showItem, which writes to
     * all of them.
     */
    private void initPresenter() {
        presenter = new UserNotesPresenter(this);
        presenter.loadNotes(beerId);
    }

    /**
     * Copies every toggle, the text and the rating into a new BeerUserNotes keyed by beerId, saves
     * it, and closes the screen. This is the only save path here, so notes are kept only when the
     * user leaves by back or home.
     */
    private void saveNotesAndFinish() {
        BeerUserNotes userNotes = new BeerUserNotes();

        userNotes.setAlcoholNotDetectable(alcoholNotDetectableToggle.isChecked());
        userNotes.setAlcoholMild(alcoholMildToggle.isChecked());
        userNotes.setAlcoholNoticeable(alcoholNoticeableToggle.isChecked());
        userNotes.setAlcoholHarsh(alcoholHarshToggle.isChecked());

        userNotes.setMaltBreadFlour(maltBreadFlourToggle.isChecked());
        userNotes.setMaltGrainy(maltGrainyToggle.isChecked());
        userNotes.setMaltBiscuit(maltBiscuitToggle.isChecked());
        userNotes.setMaltBready(maltBreadyToggle.isChecked());
        userNotes.setMaltToast(maltToastToggle.isChecked());

        userNotes.setMaltCaramel(maltCaramelToggle.isChecked());
        userNotes.setMaltPruny(maltPrunyToggle.isChecked());
        userNotes.setMaltRoast(maltRoastToggle.isChecked());
        userNotes.setMaltChocolate(maltChocolateToggle.isChecked());
        userNotes.setMaltCoffee(maltCoffeeToggle.isChecked());

        userNotes.setMaltSmoky(maltSmokyToggle.isChecked());
        userNotes.setMaltAcrid(maltAcridToggle.isChecked());
        userNotes.setMaltOther(maltOtherToggle.isChecked());

        userNotes.setHopsCitrus(hopsCitrusToggle.isChecked());
        userNotes.setHopsFruity(hopsFruityToggle.isChecked());
        userNotes.setHopsFloral(hopsFloralToggle.isChecked());
        userNotes.setHopsGreen(hopsGreenToggle.isChecked());
        userNotes.setHopsHerbal(hopsHerbalToggle.isChecked());

        userNotes.setHopsOnionGarlic(hopsOnionGarlicToggle.isChecked());
        userNotes.setHopsPine(hopsPineToggle.isChecked());
        userNotes.setHopsResinous(hopsResinousToggle.isChecked());
        userNotes.setHopsSpruce(hopsSpruceToggle.isChecked());
        userNotes.setHopsSweaty(hopsSweatyToggle.isChecked());

        userNotes.setHopsSpicy(hopsSpicyToggle.isChecked());
        userNotes.setHopsTropical(hopsTropicalToggle.isChecked());
        userNotes.setHopsWoody(hopsWoodyToggle.isChecked());
        userNotes.setHopsOther(hopsOtherToggle.isChecked());

        // String.valueOf turns the Editable into plain text; an empty field saves as an empty
        // string.
        userNotes.setNotes(String.valueOf(notesEditText.getText()));
        userNotes.setRating(ratingBar.getRating());
        userNotes.setId(beerId);

        // Saving comes before the rating check, and the rating is read again from the widget, so
        // both calls see the same value.
        presenter.saveNotes(userNotes);

        // A result is set only when the presenter reports a changed rating, with extras
        // "beer_rating_updated" and "beer_rating". Otherwise no setResult call is made and the
        // caller receives the platform default result.
        if (presenter.isRatingChanged(ratingBar.getRating())) {
            Intent intent = new Intent();
            intent.putExtra("beer_rating_updated", 0);
            Bundle extras = new Bundle();
            extras.putFloat("beer_rating", ratingBar.getRating());
            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
        }

        // finish is called whether or not a result was set, so the caller sees the rating at the
        // moment of leaving.
        finish();
    }

    // --==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--
    // UserNotesView Overrides
    // --==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--
    @Override
    public void showMessage(int responseCode, String message) {
        // Code 200 counts as success. For example, 200 closes the progress dialog and shows the
        // success toast, while 401 or 500 closes it and opens the retry or cancel dialog with the
        // given message.
        if (responseCode == 200) {
            progressDialog.dismiss();
            Toast.makeText(this, getResources().getString(R.string.untappd_checking_in_success),
                    Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            hideLoading();
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            // Retry resubmits the current rating and text with the held token; cancel only closes
            // the dialog.
            alertDialogBuilder
                    .setTitle(getResources().getString(R.string.untappd_checkin_failed))
                    .setMessage(message)
                    .setPositiveButton(R.string.retry, new CheckInRetryListener(this))
                    .setNegativeButton(R.string.cancel, new CheckInCancelListener(this));
            alertDialogBuilder.create().show();
        }
    }

    @Override
    public void showItem(BeerUserNotes data) {
        // Copies a loaded BeerUserNotes into the widgets, the reverse of saveNotesAndFinish.
        // Setting the text here also fires onTextChanged, so the character count updates.
        notesEditText.setText(data.getNotes());
        ratingBar.setRating(data.getRating());
        alcoholNotDetectableToggle.setChecked(data.isAlcoholNotDetectable());
        alcoholMildToggle.setChecked(data.isAlcoholMild());
        alcoholNoticeableToggle.setChecked(data.isAlcoholNoticeable());
        alcoholHarshToggle.setChecked(data.isAlcoholHarsh());
        maltBreadFlourToggle.setChecked(data.isMaltBreadFlour());
        maltGrainyToggle.setChecked(data.isMaltGrainy());
        maltBiscuitToggle.setChecked(data.isMaltBiscuit());
        maltBreadyToggle.setChecked(data.isMaltBready());
        maltToastToggle.setChecked(data.isMaltToast());
        maltCaramelToggle.setChecked(data.isMaltCaramel());
        maltPrunyToggle.setChecked(data.isMaltPruny());
        maltRoastToggle.setChecked(data.isMaltRoast());
        maltChocolateToggle.setChecked(data.isMaltChocolate());
        maltCoffeeToggle.setChecked(data.isMaltCoffee());
        maltSmokyToggle.setChecked(data.isMaltSmoky());
        maltAcridToggle.setChecked(data.isMaltAcrid());
        maltOtherToggle.setChecked(data.isMaltOther());
        hopsCitrusToggle.setChecked(data.isHopsCitrus());
        hopsFruityToggle.setChecked(data.isHopsFruity());
        hopsFloralToggle.setChecked(data.isHopsFloral());
        hopsGreenToggle.setChecked(data.isHopsGreen());
        hopsHerbalToggle.setChecked(data.isHopsHerbal());
        hopsOnionGarlicToggle.setChecked(data.isHopsOnionGarlic());
        hopsPineToggle.setChecked(data.isHopsPine());
        hopsResinousToggle.setChecked(data.isHopsResinous());
        hopsSpruceToggle.setChecked(data.isHopsSpruce());
        hopsSweatyToggle.setChecked(data.isHopsSweaty());
        hopsSpicyToggle.setChecked(data.isHopsSpicy());
        hopsTropicalToggle.setChecked(data.isHopsTropical());
        hopsWoodyToggle.setChecked(data.isHopsWoody());
        hopsOtherToggle.setChecked(data.isHopsOther());
    }

    @Override
    public Context getContext() {
        // Gives the presenter the activity itself as its Context.
        return this;
    }

    @Override
    public void showLoading() {
        // Builds a new dialog on each call instead of reusing the previous one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.untappd_checking_in));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Only the dialog from the latest showLoading call is dismissed.
        progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6 pairs with the startActivityForResult call in onClick; other codes go
        // straight to the superclass.
        switch (requestCode) {
            case 6: {
                if (resultCode == RESULT_OK) {
                    // A missing token in an OK result is logged as a user cancel and no check-in
                    // is made.
                    if (data != null && data.getStringExtra("untappd_auth") != null) {
                        untappdAuth = data.getStringExtra("untappd_auth");
                        // The token is kept only in the field for this screen, and the check-in
                        // then goes ahead with the widgets' current values.
                        presenter.submitNotes(
                                untappdAuth, untappdLinked, location, untappdId,
                                ratingBar.getRating(), notesEditText.getText().toString());
                    }
                    else {
                        Log.i(TAG, "User cancelled Untappd Auth");
                    }
                }
                else {
                    Log.w(TAG, "onActivityResult() Untappd auth not completed");
                }
                break;
            }
        }
        // Runs for every request code after the switch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Saves the notes and finishes before the default back handling runs.
        saveNotesAndFinish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The Button check must pass before the id is compared, so only the check-in button takes
        // this branch.
        if (view instanceof Button) {
            if (view.getId() == R.id.untappd_checkin) {
                if (HttpDateFormatter.isNetworkAvailable(this)) {
                    // A held, non-empty token submits at once; otherwise the login screen opens
                    // and onActivityResult finishes the check-in.
                    if (untappdAuth != null && untappdAuth.length() > 0) {
                        presenter.submitNotes(
                                untappdAuth, untappdLinked, location, untappdId,
                                ratingBar.getRating(), notesEditText.getText().toString());
                    }
                    else {
                        // Request code 6 must match the case in onActivityResult.
                        Intent intent = new Intent(this, UntappdLoginActivity.class);
                        startActivityForResult(intent, 6);
                    }
                }
                else {
                    // Without a network no login and no submission is tried; only the toast is
                    // shown.
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.required_network_connection),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
        else if (view instanceof EditText) {
            // Tapping the notes field asks for the keyboard, as the focus listener does.
            showSoftKeyboard(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beer_detail_user_notes);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each extra falls back to 0 or an empty string when its key is missing.
        beerId = this.getIntent().getExtras().getLong("beer_id", 0);
        beerNumber = this.getIntent().getExtras().getInt("num", 0);
        untappdId = this.getIntent().getExtras().getLong("untappdId", 0);
        standId = this.getIntent().getExtras().getLong("stand_id", 0);
        location = this.getIntent().getExtras().getInt("location", 0);
        beerName = this.getIntent().getExtras().getString("beer_name", "");
        breweryName = this.getIntent().getExtras().getString("brewery_name", "");
        beerType = this.getIntent().getExtras().getString("beer_type", "");

        ratingBar = (RatingBar) findViewById(R.id.beerDetailRating);

        notesEditText = (EditText) findViewById(R.id.beerDetailActionsUserNotesEditText);

        Button buttonUntappdCheckin = (Button) findViewById(R.id.untappd_checkin);
        // The layout may lack the check-in button, so the listener and the later hide are guarded.
        if (buttonUntappdCheckin != null) {
            buttonUntappdCheckin.setOnClickListener(this);
        }

        // This activity is registered as the field's click, text and focus listener, which drives
        // the keyboard and the character counter.
        notesEditText.setOnClickListener(this);
        notesEditText.addTextChangedListener(this);
        notesEditText.setOnFocusChangeListener(this);

        // Written by onTextChanged with the current length.
        characterCountView = (TextView) findViewById(R.id.beerDetailActionUserNotesEditTextCount);

        alcoholNotDetectableToggle = (ToggleButton) findViewById(R.id.toggleAlcoholNotDetectable);
        alcoholMildToggle = (ToggleButton) findViewById(R.id.toggleAlcoholMild);
        alcoholNoticeableToggle = (ToggleButton) findViewById(R.id.toggleAlcoholNoticeable);
        alcoholHarshToggle = (ToggleButton) findViewById(R.id.toggleAlcoholHarsh);

        maltBreadFlourToggle = (ToggleButton) findViewById(R.id.toggleMaltBreadFlour);
        maltGrainyToggle = (ToggleButton) findViewById(R.id.toggleMaltGrainy);
        maltBiscuitToggle = (ToggleButton) findViewById(R.id.toggleMaltBiscuit);
        maltBreadyToggle = (ToggleButton) findViewById(R.id.toggleMaltBready);
        maltToastToggle = (ToggleButton) findViewById(R.id.toggleMaltToast);

        maltCaramelToggle = (ToggleButton) findViewById(R.id.toggleMaltCaramel);
        maltPrunyToggle = (ToggleButton) findViewById(R.id.toggleMaltPruny);
        maltRoastToggle = (ToggleButton) findViewById(R.id.toggleMaltRoast);
        maltChocolateToggle = (ToggleButton) findViewById(R.id.toggleMaltChocolate);
        maltCoffeeToggle = (ToggleButton) findViewById(R.id.toggleMaltCoffee);

        maltSmokyToggle = (ToggleButton) findViewById(R.id.toggleMaltSmoky);
        maltAcridToggle = (ToggleButton) findViewById(R.id.toggleMaltAcrid);
        maltOtherToggle = (ToggleButton) findViewById(R.id.toggleMaltOther);

        hopsCitrusToggle = (ToggleButton) findViewById(R.id.toggleHopsCitrus);
        hopsFruityToggle = (ToggleButton) findViewById(R.id.toggleHopsFruity);
        hopsFloralToggle = (ToggleButton) findViewById(R.id.toggleHopsFloral);
        hopsGreenToggle = (ToggleButton) findViewById(R.id.toggleHopsGreen);
        hopsHerbalToggle = (ToggleButton) findViewById(R.id.toggleHopsHerbal);

        hopsOnionGarlicToggle = (ToggleButton) findViewById(R.id.toggleHopsOnionGarlic);
        hopsPineToggle = (ToggleButton) findViewById(R.id.toggleHopsPine);
        hopsResinousToggle = (ToggleButton) findViewById(R.id.toggleHopsResinous);
        hopsSpruceToggle = (ToggleButton) findViewById(R.id.toggleHopsSpruce);
        hopsSweatyToggle = (ToggleButton) findViewById(R.id.toggleHopsSweaty);

        hopsSpicyToggle = (ToggleButton) findViewById(R.id.toggleHopsSpicy);
        hopsTropicalToggle = (ToggleButton) findViewById(R.id.toggleHopsTropical);
        hopsWoodyToggle = (ToggleButton) findViewById(R.id.toggleHopsWoody);
        hopsOtherToggle = (ToggleButton) findViewById(R.id.toggleHopsOther);

        // A positive id allows check-in; otherwise the button is hidden and the token stays null.
        if (untappdId > 0) {
            // Untappd check-in uses the saved auth token
            AppPreferences prefs = AppPreferences.getInstance(this);
            untappdAuth = prefs.getStringValue(prefs.getUntappdAuthTokenKey(), null);
            // Read only when check-in is possible; it stays false otherwise.
            untappdLinked = prefs.getBooleanValue(prefs.getUntappdUseLocationKey());
        }
        else {
            if (buttonUntappdCheckin != null) {
                buttonUntappdCheckin.setVisibility(View.GONE);
            }
        }

        // Called last so every widget exists when loaded notes arrive.
        initPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_beer_detail_user_notes, menu);
        // Returning true shows the menu; onPrepareOptionsMenu then decides whether the vote item
        // is visible.
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Runs on both gaining and losing focus, since the flag is not checked.
        if (view instanceof EditText) {
            showSoftKeyboard(view);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_vote: {
                // With no network, only a toast is shown and nothing is launched.
                if (HttpDateFormatter.isNetworkAvailable(this)) {
                    String voteUrl = "";
                    // Location picks the base URL, beerType picks the beer or cider path, and
                    // beerId is appended. For example, location 1, type "Cider" and id 42 give the
                    // url_vote_syd string, then the utl_vote_cider string, then "42".
                    switch (location) {
                        case 0: {
                            // Only the base string resource differs between the three cases.
                            voteUrl =
                                    getResources().getString(R.string.url_vote_melb) +
                                    (beerType.equals("Beer") ?
                                            getResources().getString(R.string.utl_vote_beer) :
                                            getResources().getString(R.string.utl_vote_cider)) +
                                    String.valueOf(beerId);
                            break;
                        }
                        case 1: {
                            voteUrl =
                                    getResources().getString(R.string.url_vote_syd) +
                                    (beerType.equals("Beer") ?
                                            getResources().getString(R.string.utl_vote_beer) :
                                            getResources().getString(R.string.utl_vote_cider)) +
                                    String.valueOf(beerId);
                            break;
                        }
                        case 2: {
                            voteUrl =
                                    getResources().getString(R.string.url_vote_auk) +
                                    (beerType.equals("Beer") ?
                                            getResources().getString(R.string.utl_vote_beer) :
                                            getResources().getString(R.string.utl_vote_cider)) +
                                    String.valueOf(beerId);
                            break;
                        }
                    }
                    // Opens the URL in a custom tab styled with the app colours; this works with
                    // or without a bound client.
                    android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();
                    builder.setShowTitle(true);
                    Resources resources = this.getResources();
                    builder.setToolbarColor(
                            android.support.v4.content.res.ResourcesCompat.getColor(
                                    resources,
                                    R.color.gabs_red, null));
                    builder.setSecondaryToolbarColor(
                            android.support.v4.content.res.ResourcesCompat.getColor(
                                    resources,
                                    R.color.primaryColourAccent, null));
                    // The URL bar hides as the page scrolls.
                    builder.enableUrlBarHiding();
                    builder.build().launchUrl(this, Uri.parse(voteUrl));
                }
                else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.required_network_connection),
                            Toast.LENGTH_LONG)
                            .show();
                }
                return true;
            }
            case R.id.action_share: {
                // The app's own package name, used to drop this app from the share targets.
                String appId = getPackageName();
                String ratingString = VenueHelper.getRatingStars(ratingBar.getRating());
                String shareTextString = String.format(
                        "I'm drinking a %s '%s' at @gabsfestival %s #gabs2016",
                        breweryName,
                        beerName,
                        ratingString);
                // Create a list of intents
                List<Intent> shareIntentList = new ArrayList<>();
                // Create an intent with a target action (using share)
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Query the package manager for apps that can handle share requests
                PackageManager pm = getPackageManager();
                // Lists every activity that accepts a plain-text send, so each one can get its own
                // targeted intent.
                List<ResolveInfo> shareIntentGroup =
                        pm.queryIntentActivities(shareIntent, 0);
                // Ensure intents were found
                if (!shareIntentGroup.isEmpty()) {
                    for (ResolveInfo resInfo : shareIntentGroup) {
                        String packageName = resInfo.activityInfo.packageName;
                        // A fresh intent is built for each package so each can carry its own
                        // setPackage target.
                        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        targetedShareIntent.setType("text/plain");
                        // Leave this app out of the share targets
                        if (!packageName.equals(appId)) {
                            targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareTextString);
                            targetedShareIntent.setPackage(packageName);
                            shareIntentList.add(targetedShareIntent);
                        }
                    }
                    // Only this app takes plain-text sends, so there is nothing to offer.
                    if (shareIntentList.isEmpty()) return true;
                    // Create the intent chooser
                    Intent chooserIntent = Intent.createChooser(shareIntentList.remove(0), "Share with...");
                    // The first targeted intent becomes the chooser's main target and the rest are
                    // offered as extra entries. For example, three matching apps including this
                    // one give two intents: one goes to the chooser and one to the extras.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntentList.toArray(new Parcelable[shareIntentList.size()]));
                    // Start the activity
                    startActivity(chooserIntent);
                }
                return true;
            }
            // The toolbar's up arrow saves and closes the same way back does.
            case android.R.id.home: {
                saveNotesAndFinish();
                return true;
            }
            // Any other item is handled by the superclass.
            default: { return super.onOptionsItemSelected(item); }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the slide-down animation for the transition as the screen is left.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // A positive standId hides the vote item; otherwise its icon is wrapped and tinted white
        // before use.
        if (standId > 0) {
            menu.findItem(R.id.action_vote).setVisible(false);
        }
        else {
            // DrawableCompat.wrap returns a drawable that can be tinted on older platform levels
            // too.
            Drawable voteIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(
                    android.support.v4.content.res.ResourcesCompat
                            .getDrawable(this.getResources(),
                                    R.drawable.icon_peoples_choice_red, null));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(
                    voteIcon,
                    android.support.v4.content.res.ResourcesCompat
                            .getColor(this.getResources(),
                                    android.R.color.white, null));
            menu.findItem(R.id.action_vote).setIcon(voteIcon);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the slide-up animation when the screen comes back.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Bind to the custom tabs
        if (customTabsClient == null) {
            // Passing the activity in lets the static connection class set customTabsClient on it.
            customTabsConnection = new CustomTabsConnection(this);
            // The client arrives later through the connection callback, so customTabsClient may
            // still be null right after this call.
            // Without the browser nothing is bound, so onStop has nothing to unbind.
            if (!CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection))
                customTabsConnection = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unbinding only when a connection is held avoids unbinding a service that was never
        // bound.
        if (customTabsConnection != null) {
            unbindService(customTabsConnection);
            // Clearing both fields lets the next onStart bind again.
            customTabsClient = null;
            customTabsConnection = null;
        }
    }

    // --==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==
    // TextWatcher Overrides
    // --==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==
    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing...
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing...
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the length against 255. For example, 12 characters display as "12/255"; this
        // counter does not limit input.
        characterCountView.setText(String.valueOf(s.length()) + "/" + String.valueOf(255));
    }

    // --==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==
    // Commons
    // --==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==--==
    public void showSoftKeyboard(View view){
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A static class with an explicit activity reference, instead of an anonymous class, for the
     * cancel button of the check-in failure dialog.
     */
    static class CheckInCancelListener implements DialogInterface.OnClickListener {

        final BeerDetailUserNotesActivity activity;

        CheckInCancelListener(BeerDetailUserNotesActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Only closes the dialog; the notes stay on screen and nothing is submitted.
            dialogInterface.dismiss();
        }
    }

    /**
     * Handles the retry button of the check-in failure dialog.
     */
    static class CheckInRetryListener implements DialogInterface.OnClickListener {

        final BeerDetailUserNotesActivity activity;

        CheckInRetryListener(BeerDetailUserNotesActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Reads the token, flags and widget values at click time, so edits made after the
            // failure are included.
            activity.presenter.submitNotes(
                    activity.untappdAuth, activity.untappdLinked, activity.location, activity.untappdId,
                    activity.ratingBar.getRating(), activity.notesEditText.getText().toString());
        }
    }

    /**
     * Receives the custom tabs client once binding completes and clears it when the service
     * disconnects.
     */
    static class CustomTabsConnection extends CustomTabsServiceConnection {

        final BeerDetailUserNotesActivity activity;

        CustomTabsConnection(BeerDetailUserNotesActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            // Storing the client stops onStart from binding again until onStop or a disconnect
            // clears it.
            activity.customTabsClient = client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the client lets the next onStart bind again.
            activity.customTabsClient = null;
        }
    }
}
