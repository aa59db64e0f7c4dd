/*
 * Robolectric tests of the app shell: the navigation drawer and the title of each list, switching
 * city through the drawer header and the splash, city-specific links, and the settings screen with
 * account sign-in, sign-out and the licences page. drawerMenu and settings are helpers the tests
 * share. Sign-in is driven against the stub that Festival.untappd exposes.
 */
package net.welravia.android.gabs2016;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import net.welravia.android.gabs2016.presentation.view.activity.AboutLicenceActivity;
import net.welravia.android.gabs2016.presentation.view.activity.MainActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SettingsActivity;
import net.welravia.android.gabs2016.presentation.view.activity.SplashActivity;
import net.welravia.android.gabs2016.presentation.view.activity.UntappdLoginActivity;
import net.welravia.android.gabs2016.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.UntappdStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    static Menu drawerMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void drawerShowsEachListWithItsTitle() throws Exception {
        MainActivity main = Festival.launch(0);
        String[] titles = {"Drinks", "Paddles", "Events", "Food", "Stands"};
        String[] fragments = {"BeerListFragment", "PaddleListFragment", "EventListFragment", "FoodVendorListFragment", "StandListFragment"};
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // Walks the drawer from the last item back to the first. The app opens on Drinks, item 0,
        // so every selection changes the fragment shown, and each wait has something to observe.
        for (int i = 4; i >= 0; i--) {
            drawer.openDrawer(Gravity.START);
            main.onNavigationItemSelected(drawerMenu(main).getItem(i));
            String fragment = fragments[i];
            // The drawer closes and the fragment is replaced after the selection, so the wait
            // checks both before reading the title.
            Festival.waitFor(() -> !drawer.isDrawerOpen(Gravity.START) && fragment.equals(
                    main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName()));
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void citySwitchReloadsThroughTheSplashAndKeepsTheList() throws Exception {
        MainActivity main = Festival.launch(0);
        // Selects Food first, so the test can check that the new main screen keeps the chosen list
        // after the city change.
        main.onNavigationItemSelected(drawerMenu(main).getItem(3));
        main.findViewById(R.id.navigation_drawer_account_information).performClick();
        // Choosing index 2 in the city dialog goes through a splash to a fresh main screen, which
        // shows city 2's name and venue. The cart menu item is hidden for this city.
        Festival.choose(2);
        SplashActivity splash = Festival.next(main, SplashActivity.class);
        MainActivity auckland = Festival.next(splash, MainActivity.class);
        assertEquals("Food", auckland.getSupportActionBar().getTitle());
        assertEquals("Auckland", ((TextView) auckland.findViewById(R.id.navigation_drawer_account_information_location)).getText().toString());
        assertEquals("ASB Showgrounds", ((TextView) auckland.findViewById(R.id.navigation_drawer_account_information_venue)).getText().toString());
        assertFalse(drawerMenu(auckland).findItem(R.id.nav_dm_cart).isVisible());

        auckland.findViewById(R.id.navigation_drawer_account_information).performClick();
        Festival.choose(0);
        // Switching back to index 0 shows the cart item again, so its visibility follows the city.
        MainActivity melbourne = Festival.next(Festival.next(auckland, SplashActivity.class), MainActivity.class);
        assertEquals("Melbourne", ((TextView) melbourne.findViewById(R.id.navigation_drawer_account_information_location)).getText().toString());
        assertTrue(drawerMenu(melbourne).findItem(R.id.nav_dm_cart).isVisible());
        // A location extra wins over the stored city.
        MainActivity sydney = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("location", 1)).setup().get();
        assertEquals("Sydney", ((TextView) sydney.findViewById(R.id.navigation_drawer_account_information_location)).getText().toString());
    }

    @Test
    public void linksOpenTheCityUrl() throws Exception {
        // City 1 launches, so both links must resolve to the strings for that city, opened as
        // ACTION_VIEW intents.
        MainActivity main = Festival.launch(1);
        main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_vote));
        Intent vote = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vote.getAction());
        assertEquals(main.getString(R.string.url_vote_syd), vote.getDataString());
        main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_about_partners));
        assertEquals(main.getString(R.string.about_partners_url_syd), shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Follows the activity's next started intent into SettingsActivity and returns the
     * PreferenceFragment hosted in its content view.
     */
    static PreferenceFragment settings(Activity activity) {
        SettingsActivity settings = Festival.next(activity, SettingsActivity.class);
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsAddAndRemoveAnUntappdAccountAndOpenTheLicences() throws Exception {
        MainActivity main = Festival.launch(0);
        UntappdStub untappd = Festival.untappd;
        main.onNavigationItemSelected(drawerMenu(main).findItem(R.id.nav_settings));
        PreferenceFragment prefs = settings(main);
        Preference account = prefs.findPreference(AppPreferences.getUntappdAuthTokenKey());
        // The use-location preference starts disabled because no account token is stored yet.
        // Update checks default to on.
        assertFalse(prefs.findPreference("gabs_untappd_use_location").isEnabled());
        assertTrue(((android.preference.SwitchPreference) prefs.findPreference(AppPreferences.getCheckUpdatesKey())).isChecked());

        account.getOnPreferenceClickListener().onPreferenceClick(account);
        UntappdLoginActivity login = Festival.next(prefs.getActivity(), UntappdLoginActivity.class);
        WebView web = (WebView) login.findViewById(R.id.activity_webview);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page.startsWith(untappd.authUrl()));
        // The WebView does not load pages under Robolectric, so the test requests the sign-in page
        // itself with redirects off. It takes the redirect target from the Location header and
        // hands it to onPageFinished as if the page had been reached. The login screen must then
        // finish with RESULT_OK and store a token that the stub issued.
        HttpURLConnection signIn = (HttpURLConnection) new URL(page).openConnection();
        signIn.setInstanceFollowRedirects(false);
        String redirect = signIn.getHeaderField("Location");
        shadowOf(web).getWebViewClient().onPageFinished(web, redirect);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        String token = AppPreferences.getInstance(main).getStringValue(AppPreferences.getUntappdAuthTokenKey(), null);
        assertTrue(untappd.tokens.contains(token));
        assertEquals("Remove Untappd account", account.getSummary());
        assertTrue(prefs.findPreference("gabs_untappd_use_location").isEnabled());

        // A second click on the same preference removes the account. The token reads back null,
        // the summary returns to "Add", and the preference works as a toggle.
        account.getOnPreferenceClickListener().onPreferenceClick(account);
        assertNull(AppPreferences.getInstance(main).getStringValue(AppPreferences.getUntappdAuthTokenKey(), null));
        assertEquals("Add Untappd account", account.getSummary());

        Preference licences = prefs.findPreference("pref_licenses");
        licences.getOnPreferenceClickListener().onPreferenceClick(licences);
        AboutLicenceActivity about = Festival.next(prefs.getActivity(), AboutLicenceActivity.class);
        assertEquals("Licences", about.getSupportActionBar().getTitle());
        assertTrue(((TextView) about.findViewById(R.id.licences)).getText().toString().contains("Apache License"));
    }

    @Test
    public void signInWithoutNetworkSaysSoAndCloses() throws Exception {
        Festival.start();
        // Clears the active network before the login screen is created, so the check made at
        // creation sees no connection. The screen finishes at once and shows the requires_network
        // toast.
        shadowOf(((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE))).setActiveNetworkInfo(null);
        UntappdLoginActivity login = Robolectric.buildActivity(UntappdLoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(login.getString(R.string.requires_network), ShadowToast.getTextOfLatestToast());
        assertNotNull(login);
    }
}
