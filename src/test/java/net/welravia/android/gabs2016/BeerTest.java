/*
 * Robolectric tests for the beer detail and user-notes screens. They run against festival data
 * that Festival.launch or Festival.start sets up, and against a test Untappd server reached as
 * Festival.untappd, which records posted check-ins and holds the tokens it accepts. Screens load
 * their data in the background, so tests poll with Festival.waitFor before asserting. Started
 * activities are read with getNextStartedActivity, which returns them one at a time in the order
 * they started. The tests cover what the screens show, the intents they start, notes stored in the
 * Beer table, and check-in with its error dialog and retry.
 */
package net.welravia.android.gabs2016;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.model.UntappdDetails;
import net.welravia.android.gabs2016.network.UntappdAPI;
import net.welravia.android.gabs2016.presentation.view.activity.AddBeerToPaddleActivity;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs2016.presentation.view.activity.BeerDetailUserNotesActivity;
import net.welravia.android.gabs2016.presentation.view.activity.FoodDetailActivity;
import net.welravia.android.gabs2016.presentation.view.presenter.UserNotesSelectionCallback;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeerTest {

    /**
     * Reads a TextView's current text by id; it throws if the view is missing or is not a
     * TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setup drives the activity through create, start and resume. Waiting for a non-empty name
     * shows that the drink has loaded, so later reads of other fields see data rather than layout
     * defaults.
     */
    static BeerDetailActivity detail(long beer, int city) {
        BeerDetailActivity detail = Robolectric.buildActivity(BeerDetailActivity.class,
                new Intent().putExtra("beer_id", beer).putExtra("location", city)).setup().get();
        Festival.waitFor(() -> text(detail, R.id.beer_detail_name).length() > 0);
        return detail;
    }

    /**
     * The name, brewery and type extras are fixed whatever beer id is passed, so any text the
     * screen builds from them, such as the share message, always names the same drink. The screen
     * counts as ready once the character counter has text.
     */
    static BeerDetailUserNotesActivity notes(long beer, long untappdId) {
        BeerDetailUserNotesActivity notes = Robolectric.buildActivity(BeerDetailUserNotesActivity.class,
                new Intent().putExtra("beer_id", beer).putExtra("untappdId", untappdId).putExtra("location", 0)
                        .putExtra("beer_name", "Yarra Citrus IPA").putExtra("brewery_name", "Yarra Brewing")
                        .putExtra("beer_type", "Beer")).setup().get();
        Festival.waitFor(() -> ((TextView) notes.findViewById(R.id.beerDetailActionUserNotesEditTextCount)).length() > 0);
        return notes;
    }

    @Test
    public void detailShowsTheDrinkItsLinksAndTheStyleSheet() throws Exception {
        // Each test launches the festival first so that the drinks it opens are in the database.
        Festival.launch(0);
        BeerDetailActivity detail = detail(1001, 0);
        assertEquals("Yarra Citrus IPA", text(detail, R.id.beer_detail_name));
        assertEquals("1", text(detail, R.id.tv_beer_num));
        assertEquals("Yarra Brewing", text(detail, R.id.beer_detail_brewery));
        assertEquals("VIC, Australia", text(detail, R.id.beer_detail_origin));
        assertEquals("6.5%", text(detail, R.id.beer_detail_abv));
        assertEquals("IPA", text(detail, R.id.beer_detail_style));
        assertEquals("Hoppy (Citrus)", text(detail, R.id.beer_detail_character));
        assertEquals("Moderately challenging", text(detail, R.id.beer_detail_complexity));
        assertEquals("Half glass", text(detail, R.id.beer_detail_label_festival_glass));
        assertEquals("$1", text(detail, R.id.beer_detail_festival_glass));
        assertEquals("About Yarra Brewing:", text(detail, R.id.beer_detail_brewery_about));
        // A second drink in the same location shows a different half-glass price, so the price is
        // read per drink rather than fixed.
        assertEquals("$1.50", text(detail(1002, 0), R.id.beer_detail_festival_glass));

        // Clicking the brewery name starts a view intent for the brewery's website.
        detail.findViewById(R.id.beer_detail_brewery).performClick();
        assertEquals("http://www.yarra-brewing.example", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.ivBuyAtDM).performClick();
        // Started intents come back in order, so this is the buy link and not the brewery page
        // read above.
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals("https://shop.example/MEL2016/1", buy.getDataString());
        // The share item carries the buy link, not the brewery link opened first.
        android.os.Bundle share = (android.os.Bundle) buy.getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS).get(0);
        assertEquals("Link to buy Yarra Brewing Yarra Citrus IPA: https://shop.example/MEL2016/1", shadowOf(
                (PendingIntent) share.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT)).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT));
        // Tapping the style fills the bottom sheet with the style's name and description; the
        // sheet animates open, so its state is polled.
        detail.findViewById(R.id.beer_detail_style).performClick();
        assertEquals("India Pale Ale: hop-forward and bitter", text(detail, R.id.beerDetailBottomSheetTextView));
        BottomSheetBehavior sheet = BottomSheetBehavior.from(detail.findViewById(R.id.bottom_sheet));
        Festival.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);

        // With the active network removed, the same brewery click shows a toast instead of
        // starting anything.
        shadowOf(((android.net.ConnectivityManager) detail.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))).setActiveNetworkInfo(null);
        detail.findViewById(R.id.beer_detail_brewery).performClick();
        assertEquals(detail.getString(R.string.required_network_connection), ShadowToast.getTextOfLatestToast());

        // Drink 1501 hides its number field, and the name check shows that the screen still
        // loaded.
        BeerDetailActivity stand = detail(1501, 0);
        assertEquals(View.GONE, stand.findViewById(R.id.tv_beer_num).getVisibility());
        assertEquals("Yarra Hill Pale", text(stand, R.id.beer_detail_name));
    }

    @Test
    public void foodPairingsListTheMatchingFoods() throws Exception {
        Festival.launch(0);
        BeerDetailActivity detail = detail(1004, 0);
        RecyclerView foods = (RecyclerView) detail.findViewById(R.id.recycler_view_food_list);
        // The list fills in the background, hence the wait for a first child. Each row reads as
        // name and price joined by " | ".
        Festival.waitFor(() -> foods.getChildCount() > 0);
        assertEquals("[Chocolate brownie | Price: $0]", Festival.rows(foods).toString());
        // Tapping the row passes the food's id to the food detail screen.
        foods.getChildAt(0).performClick();
        Intent food = shadowOf(detail).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), food.getComponent().getClassName());
        assertEquals(104, food.getLongExtra("food_id", 0));
    }

    @Test
    public void menuOpensAddToPaddleAndNotes() throws Exception {
        Festival.launch(0);
        BeerDetailActivity detail = detail(1001, 0);
        // Each menu item starts its screen at once, and each intent is taken off the queue before
        // the next click.
        shadowOf(detail).clickMenuItem(R.id.action_add_to_paddle);
        Intent paddle = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddBeerToPaddleActivity.class.getName(), paddle.getComponent().getClassName());
        assertEquals("Beer", paddle.getStringExtra("beer_type"));
        shadowOf(detail).clickMenuItem(R.id.action_user_notes);
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(BeerDetailUserNotesActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(10010, notes.getLongExtra("untappdId", 0));

        // A rating sent back from the notes screen is passed on: the detail screen sets it as its
        // own result for whatever screen opened it.
        shadowOf(detail).receiveResult(notes, Activity.RESULT_OK, new Intent().putExtra("beer_rating", 3.5f));
        assertEquals(3.5f, shadowOf(detail).getResultIntent().getFloatExtra("beer_rating", 0), 0);
    }

    @Test
    public void notesAreSavedOnLeavingAndLoadedAgain() throws Exception {
        Festival.launch(0);
        // untappdId 0 is passed because this test never checks in.
        BeerDetailUserNotesActivity notes = notes(1001, 0);
        ((RatingBar) notes.findViewById(R.id.beerDetailRating)).setRating(4);
        ((TextView) notes.findViewById(R.id.beerDetailActionsUserNotesEditText)).setText("Grapefruit and pine");
        // The counter shows typed length over the 255 limit: "Grapefruit and pine" is 10 + 1 + 3 +
        // 1 + 4 = 19 characters.
        assertEquals("19/255", text(notes, R.id.beerDetailActionUserNotesEditTextCount));
        ((ToggleButton) notes.findViewById(R.id.toggleHopsCitrus)).setChecked(true);
        ((ToggleButton) notes.findViewById(R.id.toggleHopsOnionGarlic)).setChecked(true);
        ((ToggleButton) notes.findViewById(R.id.toggleAlcoholHarsh)).setChecked(true);
        // Going back both returns the rating to the caller and saves the notes; the save finishes
        // later, so the database is polled.
        notes.onBackPressed();
        assertEquals(4f, shadowOf(notes).getResultIntent().getFloatExtra("beer_rating", 0), 0);
        // Each toggle has its own flag column: the three toggles set read 1, an untouched one such
        // as malt_toast reads 0, and the notes text is stored alongside them.
        Festival.waitFor(() -> GabsDatabaseHelper.getInstance(notes).getReadableDatabase().rawQuery(
                "select * from Beer where _id = 1001 and flag_hops_citrus = 1 and flag_hops_Onion_garlic = 1"
                        + " and flag_alcohol_harsh = 1 and flag_malt_toast = 0 and user_notes = 'Grapefruit and pine'", null).getCount() == 1);

        // A fresh screen for the same drink reads the saved values back into the rating bar, the
        // text and the toggles; pine was never set, so it stays off.
        BeerDetailUserNotesActivity again = notes(1001, 0);
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.beerDetailRating)).getRating(), 0);
        assertEquals("Grapefruit and pine", text(again, R.id.beerDetailActionsUserNotesEditText));
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleHopsCitrus)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleHopsOnionGarlic)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleAlcoholHarsh)).isChecked());
        assertTrue(!((ToggleButton) again.findViewById(R.id.toggleHopsPine)).isChecked());
    }

    @Test
    public void namedFlagsFollowTheDatabaseNumbering() {
        // Each named setter writes one numbered flag: not-detectable alcohol is 10, other malt 26,
        // citrus hops 27 and other hops 09. Flags never set, such as 01, 13 and 31, stay false.
        BeerUserNotes notes = new BeerUserNotes();
        notes.setAlcoholNotDetectable(true);
        notes.setMaltOther(true);
        notes.setHopsCitrus(true);
        notes.setHopsOther(true);
        assertTrue(notes.isFlag10() && notes.isFlag26() && notes.isFlag27() && notes.isFlag09());
        assertTrue(!notes.isFlag01() && !notes.isFlag13() && !notes.isFlag31());

        notes.setNotes("Malty");
        Parcel parcel = Parcel.obtain();
        notes.writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 after writing; without that, reading would start
        // past the written data.
        parcel.setDataPosition(0);
        assertEquals("Malty", BeerUserNotes.CREATOR.createFromParcel(parcel).getNotes());
    }

    @Test
    public void checkInSignsInFirstThenPostsAndRetriesAfterAnError() throws Exception {
        Festival.launch(0);
        BeerDetailUserNotesActivity notes = notes(1001, 10010);
        ((RatingBar) notes.findViewById(R.id.beerDetailRating)).setRating(4);
        Button checkIn = (Button) notes.findViewById(R.id.untappd_checkin);
        // With no token saved, the check-in click starts the Untappd login screen instead of
        // posting.
        checkIn.performClick();
        Intent login = shadowOf(notes).getNextStartedActivity();
        assertEquals("net.welravia.android.gabs2016.presentation.view.activity.UntappdLoginActivity", login.getComponent().getClassName());

        // The token comes from the test server's authorisation redirect and is handed back the way
        // the login screen would return it.
        String token = signIn();
        shadowOf(notes).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("untappd_auth", token));
        // The success toast appears once the post finishes. The last recorded check-in holds the
        // drink id, the rating formatted as a float, the time zone and the venue id.
        Festival.waitFor(() -> notes.getString(R.string.untappd_checking_in_success).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> posted = Festival.untappd.checkIns.get(Festival.untappd.checkIns.size() - 1);
        assertEquals("10010", posted.get("bid"));
        assertEquals("4.0", posted.get("rating"));
        assertEquals("AEST", posted.get("timezone"));
        assertEquals("4fab2856be7754c9442f6d36", posted.get("foursquare_id"));

        // A saved token that the server has not issued makes the next check-in fail, and Untappd's
        // error text is shown in a dialog.
        AppPreferences.getInstance(notes).setString(AppPreferences.getUntappdAuthTokenKey(), "not-given-out");
        BeerDetailUserNotesActivity refused = notes(1001, 10010);
        refused.findViewById(R.id.untappd_checkin).performClick();
        Festival.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The user did not authorize this access token", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Once the server accepts that token, pressing the dialog's positive button retries and
        // records exactly one more check-in.
        int before = Festival.untappd.checkIns.size();
        Festival.untappd.tokens.add("not-given-out");
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Festival.waitFor(() -> Festival.untappd.checkIns.size() == before + 1);
    }

    /**
     * Redirects are not followed, so the Location header of the first response can be read;
     * stripping the callback prefix leaves the access token from the fragment.
     */
    static String signIn() throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(Festival.untappd.authUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        return connection.getHeaderField("Location").replace("http://localhost/#access_token=", "");
    }

    @Test
    public void checkInErrorCarriesUntappdsMessage() throws Exception {
        // No screen is opened in this test; CheckInManager is driven directly.
        Festival.start();
        // One-element arrays let the anonymous callback write results that the test thread can
        // read.
        final int[] code = {0};
        final String[] message = {null};
        UntappdDetails details = new UntappdDetails();
        details.setVenueName("unknown-token");
        details.setBid(1);
        details.setTimezone("AEST");
        details.setGmtOffset("+10");
        // This Retrofit instance only builds requests: request() creates each one without sending
        // it, so these asserts check how paths and the token query are formed.
        UntappdAPI api = new Retrofit.Builder().baseUrl("https://api.untappd.com/v4/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(UntappdAPI.class);
        assertEquals("https://api.untappd.com/v4/user/info?access_token=t", api.getUserInfo("t").request().url().toString());
        assertEquals("https://api.untappd.com/v4/checkin/addcomment/42?access_token=t", api.addComment(42, "t", "Cheers").request().url().toString());
        // The callback runs later, so the test waits for a nonzero code; a 401 arrives with
        // Untappd's message as its text.
        new CheckInManager(new UserNotesSelectionCallback() {
            @Override
            public void onSelected(int resultCode, String text) {
                code[0] = resultCode;
                message[0] = text;
            }
        }).checkIn(details);
        Festival.waitFor(() -> code[0] != 0);
        assertEquals(401, code[0]);
        assertEquals("The user did not authorize this access token", message[0]);
    }

    @Test
    public void voteOpensTheDrinksPageAndShareLeavesThisAppOut() throws Exception {
        Festival.launch(1);
        BeerDetailUserNotesActivity notes = notes(2006, 0);
        // Vote opens the festival's voting page for this drink, with the location's city and the
        // drink id in the path.
        shadowOf(notes).clickMenuItem(R.id.action_vote);
        assertEquals("http://festival.example/vote/melbourne/beer/2006", shadowOf(notes).getNextStartedActivity().getDataString());

        // With only this app taking plain text, there is nothing to share with.
        addShareTarget(notes, notes.getPackageName());
        shadowOf(notes).clickMenuItem(R.id.action_share);
        // Nothing started means the share action gave up rather than opening a chooser that lists
        // only this app.
        assertEquals(null, shadowOf(notes).getNextStartedActivity());
        for (String app : new String[]{"com.example.chat", "com.example.mail"}) addShareTarget(notes, app);
        shadowOf(notes).clickMenuItem(R.id.action_share);
        // With two other apps, a chooser opens whose main intent targets the first of them, while
        // the other comes as the single initial intent, so this app is left out. The text is built
        // from the name extras; no rating is set here, and the text carries five hollow stars.
        Intent chooser = shadowOf(notes).getNextStartedActivity();
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.chat", first.getPackage());
        assertEquals("I'm drinking a Yarra Brewing 'Yarra Citrus IPA' at @gabsfestival ☆☆☆☆☆ #gabs2016", first.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);

        // Without a browser to bind, leaving the screen unbinds nothing.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
        // The test passes if pausing and stopping this screen throws nothing while unbind is set
        // to throw.
        Robolectric.buildActivity(BeerDetailUserNotesActivity.class, notes.getIntent()).setup().pause().stop();
    }

    /**
     * Registers one more package that answers a plain-text send; repeated calls add up.
     */
    static void addShareTarget(Activity activity, String app) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = app;
        info.activityInfo.name = app + ".Share";
        // Matching uses the send action and the plain-text type, so the share menu item must send
        // exactly that.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }
}
