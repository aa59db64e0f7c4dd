/*
 * Shows one drink's details. onCreate reads the beer ID, location and two flags from the intent,
 * binds the views and bottom sheet, attaches the food vendor list fragment, and then calls
 * loadBeer, which asks a BeerDetailPresenter for the beer. When showBeerDetail runs, it stores the
 * BeerDetail, fills the views, records the URLs and IDs that clicks and menu actions read later,
 * and filters the vendor fragment. Clicks open the brewery site or the buy link in a custom tab,
 * or expand the bottom sheet with style or flavour text. Menu items start the paddle or notes
 * screens, a rating that the notes screen returns becomes this activity's own result, and a custom
 * tabs service is bound in onStart and released in onStop.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.model.ListSelector;
import net.welravia.android.gabs2016.presentation.view.TextSizeSharedCallback;
import net.welravia.android.gabs2016.presentation.view.TransitionFactory;
import net.welravia.android.gabs2016.presentation.view.beerlist.LocationProvider;
import net.welravia.android.gabs2016.presentation.view.beerlist.FoodVendorListFragment;
import net.welravia.android.gabs2016.presentation.view.presenter.BeerDetailPresenter;
import net.welravia.android.gabs2016.util.HttpDateFormatter;

/**
 * Activity to display beer details.
 */
public class BeerDetailActivity extends AppCompatActivity implements View.OnClickListener, BeerDetailView, LocationProvider {

    private final static String TAG = BeerDetailActivity.class.getSimpleName();

    private TextView nameText;

    private TextView beerNumText;

    private TextView descriptionText;

    private TextView breweryText;

    private TextView originText;

    private TextView breweryDescriptionText;

    private TextView abvText;
    private TextView styleText;

    private TextView characterText;

    private TextView complexityText;

    private TextView festivalGlassText;
    private TextView labelFestivalGlassText;

    private TextView breweryAboutText;

    private ImageView buyAtDmImage;

    /**
     * Set in onCreate only when the layout contains the bottom sheet view; taps on the style and
     * character labels expand it.
     */
    private BottomSheetBehavior bottomSheet;

    private TextView bottomSheetText;
    private TextView bottomSheetHeader;

    /**
     * Either added fresh or taken back from the fragment manager in onCreate; showBeerDetail
     * filters it by location and stand.
     */
    private FoodVendorListFragment foodListFragment;

    /**
     * Is -1 when the intent has no beer_id, and loadBeer then requests nothing.
     */
    private long beerId;

    /**
     * fromPaddle hides the add-to-paddle item in onCreateOptionsMenu, alreadyInPaddle (copied from
     * the loaded beer) hides it in onPrepareOptionsMenu, and hideSuggestions keeps the food vendor
     * list hidden.
     */
    private boolean fromPaddle;
    private boolean alreadyInPaddle;
    private boolean hideSuggestions;

    // Untappd ID for this beer.
    private long untappdId;

    /**
     * breweryName and beerName come from the loaded beer and feed the share texts and the notes
     * screen extras.
     */
    private String breweryName;

    private String beerName;

    // The selected location, -1 if none was passed in.
    private int location;

    /**
     * Starts as the num extra, is replaced by the loaded beer's number, and is passed on to the
     * paddle and notes screens.
     */
    private int beerNum;

    /**
     * Holds the beer's getBeerStyle value when that is non-empty and the location is not 2; the
     * buy image click opens it.
     */
    private String buyUrl;

    private String breweryUrl;

    /**
     * Stays null until showBeerDetail() runs. onPrepareOptionsMenu treats null as a beer with no stand.
     */
    private BeerDetail beer = null;

    /**
     * Kept so that onStop can unbind; set back to null when binding fails.
     */
    private android.support.customtabs.CustomTabsServiceConnection customTabsConnection;
    /**
     * Holds the client once the service connects; it is cleared on disconnect and in onStop, and
     * onStart checks it before binding.
     */
    android.support.customtabs.CustomTabsClient customTabsSession;

    /**
     * Fetches at most once, and only for a real ID. Once showBeerDetail() has stored a beer, or when
     * beerId is negative, nothing is requested.
     */
    private void loadBeer() {
        if (beer == null) {
            // The presenter exists only as a local; results come back through the BeerDetailView
            // methods this activity implements.
            BeerDetailPresenter presenter = new BeerDetailPresenter(this);
            if (beerId >= 0)
                presenter.fetchBeer(beerId, location);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND PendingIntent with request code 0, which onClick sets as the
     * custom tab's action button.
     */
    private PendingIntent createSharePendingIntent() {
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_TEXT, "This is sharing some text");
        return PendingIntent.getActivity(getApplicationContext(), 0, actionIntent, 0);
    }

    /**
     * Display the provided beer details.
     *
     * @param beer the beer details to display
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showBeerDetail(BeerDetail beer) {
        // Stored first because the menu and click handlers read this field later.
        this.beer = beer;

        this.beerNum = beer.getNum();

        // A description of exactly "Cider" gets the green number colour; any other value, null
        // included, gets red.
        if (beer.getBeerDescription() != null && beer.getBeerDescription().equals("Cider")) {
            beerNumText.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_green, null));
        } else {
            beerNumText.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
        }

        // A positive position hides the number and invalidates the menu, so onPrepareOptionsMenu
        // runs again and hides the add-to-paddle item.
        if (beer.getPosition() > 0) {
            // Beers with a stand ID don't display a number.
            beerNumText.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } else {
            beerNumText.setText(String.valueOf(this.beerNum));
        }
        nameText.setText(beer.getName());
        beerName = beer.getName();

        // A null or empty description hides the view instead of leaving it blank.
        if (beer.getDescription() != null && beer.getDescription().length() > 0) {
            descriptionText.setText(beer.getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        breweryText.setText(beer.getBreweryName());
        breweryName = beer.getBreweryName();
        breweryText.setAllCaps(true);

        originText.setText(beer.getBreweryOrigin());
        originText.setAllCaps(true);

        // An ABV of 5.5, for example, shows as "5.5%".
        abvText.setText(String.valueOf(beer.getAbv()) + "%");
        styleText.setText(beer.getStyle());

        // One tinted info icon is placed on both the style and character labels, which open the
        // bottom sheet when tapped.
        Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_info_outline_black_18dp, null));
        android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_blue, null));
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // With a parent profile "A" and a profile "B" the text reads "A (B)"; a null, empty or
        // "Unknown" parent shows only the profile.
        if (beer.getParentFlavourProfile() != null && beer.getParentFlavourProfile().length() > 0 && !beer.getParentFlavourProfile().equals("Unknown")) {
            characterText.setText(beer.getParentFlavourProfile() + " (" + beer.getFlavourProfile() + ")");
        } else {
            characterText.setText(beer.getFlavourProfile());
        }
        characterText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        // A complexity that matches none of the three strings keeps its default background, and a
        // null complexity leaves the view unchanged.
        if (beer.getComplexity() != null) {
            complexityText.setText(beer.getComplexity());
            // Apply colour
            if (beer.getComplexity().equals(getResources().getString(R.string.beer_complexity_easy))) {
                complexityText.setBackgroundColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.beer_drinkability_easy, null));
            } else if (beer.getComplexity().equals(getResources().getString(R.string.beer_complexity_moderate))) {
                complexityText.setBackgroundColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.beer_drinkability_moderate, null));
            } else if (beer.getComplexity().equals(getResources().getString(R.string.beer_complexity_more))) {
                complexityText.setBackgroundColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.beer_drinkability_more, null));
            }
            complexityText.setAllCaps(true);
        }

        styleText.setText(beer.getStyle());

        // isFavourite decides which of the two festival glass labels is shown.
        if (beer.isFavourite()) {
            labelFestivalGlassText.setText(getResources().getString(R.string.beer_detail_label_festival_half_glass));
        } else {
            labelFestivalGlassText.setText(getResources().getString(R.string.beer_detail_label_festival_glass));
        }

        // Display whole number festival price if there is no cents
        float price = beer.getGlobalRating();
        DecimalFormat priceFormat;
        // The cast test chooses the format: 6.0 prints as "$6" and 6.5 prints as "$6.50".
        if (price == (int) price) {
            priceFormat = new DecimalFormat("#");
        } else {
            priceFormat = new DecimalFormat("0.00");
        }
        festivalGlassText.setText("$" + priceFormat.format(price));

        untappdId = beer.getUntappdId();

        alreadyInPaddle = beer.isAlreadyInPaddle();

        // The beer's created-time value serves as the stand ID, both to filter the food vendors
        // and to decide whether suggestions appear.
        long standId = beer.getCreatedTime();

        // Show the buy image if there's a URL, except for location 2.
        if (location == 2 || beer.getBeerStyle() == null || beer.getBeerStyle().length() <= 0) {
            buyAtDmImage.setVisibility(View.GONE);
        } else {
            buyUrl = beer.getBeerStyle();
            buyAtDmImage.setOnClickListener(this);
            // Invalidating the menu makes onPrepareOptionsMenu run again, now with the loaded
            // beer.
            invalidateOptionsMenu();
        }

        // Hide brewery descriptions if we don't have one
        if (beer.getBreweryDescription() == null || beer.getBreweryDescription().length() <= 0) {
            breweryDescriptionText.setVisibility(View.GONE);
            breweryAboutText.setVisibility(View.GONE);
        } else {
            // Appends the brewery name to whatever the label already reads, so a label reading X
            // becomes "X Name:".
            breweryAboutText.setText(breweryAboutText.getText() + " " + beer.getBreweryName() + ":");
            breweryDescriptionText.setText(beer.getBreweryDescription());
        }


        // Show food pairing suggestions unless they are hidden
        // or there is no stand ID for this beer.
        if (!hideSuggestions && beer.getCreatedTime() > 0) {
            // Passes the raw location field, which is -1 when none came in the intent, and not the
            // value of getCurrentLocation().
            foodListFragment.setFilter(location, standId);
        } else {
            // The layout may lack this container, so the null check keeps hiding it from failing.
            LinearLayout foodListLayout = (LinearLayout) findViewById(R.id.content_food_list_bottom_linear);
            if (foodListLayout != null)
                foodListLayout.setVisibility(View.GONE);
        }

        if (beer.getBreweryWebsite() != null && beer.getBreweryWebsite().length() > 0) {
            Drawable globeDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_public_black_24dp, null));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(globeDrawable, android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_blue, null));
            breweryText.setCompoundDrawablesWithIntrinsicBounds(null, null, globeDrawable, null);
            breweryText.setOnClickListener(this);

            breweryUrl = beer.getBreweryWebsite();
            if (!breweryUrl.startsWith("http://") && !breweryUrl.startsWith("https://")) {
                breweryUrl = "http://" + beer.getBreweryWebsite();
            } else {
                breweryUrl = beer.getBreweryWebsite();
            }
        } else {
            // With no website the globe icon is removed and no click listener is attached, so
            // tapping the brewery name does nothing.
            breweryText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        styleText.setOnClickListener(this);
        characterText.setOnClickListener(this);

        // The bottom sheet starts with the style's food pairing, the same text a tap on the style
        // shows.
        bottomSheetHeader.setText(this.beer.getStyle() + ":");
        bottomSheetText.setText(this.beer.getFoodPairing());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public int getCurrentLocation() {
        // A location passed in the intent takes priority; with -1, the list selector's current
        // index is returned instead.
        if (location != -1)
            return location;
        return ListSelector.getInstance().getSelectedIndex();
    }


    /**
     * Called to accept the result from a child activity.
     *
     * @param requestCode request code from the child activity
     * @param resultCode  result code from the child activity
     * @param data        intent containing any result data from the child activity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 0) {
            // Pass the beer rating back to the activity that started this one.
            // requestCode=0 indicates that the data is a beer rating update.
            Intent intent = new Intent();
            // The result holds this beer's ID and the returned rating, which is 0 when the child
            // sent no beer_rating; results for request code 1 only reach the superclass.
            intent.putExtra("beer_rating_updated", 0);

            Bundle extras = new Bundle();
            extras.putLong("beer_id", beerId);
            extras.putFloat("beer_rating", data.getFloatExtra("beer_rating", 0));

            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Checks the view type first: TextViews are told apart by ID, and any ImageView, which in
        // this class is only the buy image, opens buyUrl.
        if (view instanceof TextView) {
            if (view.getId() == R.id.beer_detail_brewery) {
                // Only the brewery link checks the network; the buy link opens without that check.
                if (HttpDateFormatter.isNetworkAvailable(this)) {
                    // Builds a custom tab that shows the page title, uses the app colours, hides
                    // the URL bar on scroll, and has a share menu item and a share action button,
                    // then opens breweryUrl.
                    android.support.customtabs.CustomTabsIntent.Builder customTabIntentBuilder = new android.support.customtabs.CustomTabsIntent.Builder();
                    customTabIntentBuilder.setShowTitle(true);
                    customTabIntentBuilder.setToolbarColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
                    customTabIntentBuilder.setSecondaryToolbarColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.primaryColourAccent, null));
                    customTabIntentBuilder.enableUrlBarHiding();

                    Intent actionIntent = new Intent(Intent.ACTION_SEND);
                    actionIntent.setType("text/plain");
                    actionIntent.putExtra(Intent.EXTRA_TEXT, breweryName + " website");
                    // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that
                    // already exists, so the share item carries this brewery's text.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    customTabIntentBuilder.addMenuItem(getString(R.string.action_share), pendingIntent);
                    customTabIntentBuilder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.ic_filter_list_24dp), getString(R.string.action_share), createSharePendingIntent());

                    customTabIntentBuilder.build().launchUrl(this, Uri.parse(breweryUrl));
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.required_network_connection), Toast.LENGTH_LONG).show();
                }
            } else if (view.getId() == R.id.beer_detail_style) {
                // Both bottom-sheet branches read beer; their listeners are attached only in
                // showBeerDetail, so by the time of a click the beer has been loaded.
                bottomSheetHeader.setText(beer.getStyle() + ":");
                bottomSheetText.setText(beer.getFoodPairing());
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED); // expanded
            } else if (view.getId() == R.id.beer_detail_character) {
                // The header reuses the character label's current text, so for example "A (B)"
                // becomes "A (B):".
                bottomSheetHeader.setText(characterText.getText() + ":");
                bottomSheetText.setText(beer.getFlavourProfileDescription());
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED); // expanded
            } else {
                Log.w(TAG, "onClick() unknown view ID " + view.getId());
            }
        } else if (view instanceof ImageView) {
            android.support.customtabs.CustomTabsIntent.Builder customTabIntentBuilder = new android.support.customtabs.CustomTabsIntent.Builder();
            customTabIntentBuilder.setShowTitle(true);
            customTabIntentBuilder.setToolbarColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.gabs_red, null));
            customTabIntentBuilder.setSecondaryToolbarColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.primaryColourAccent, null));
            customTabIntentBuilder.enableUrlBarHiding();

            Intent actionIntent = new Intent(Intent.ACTION_SEND);
            actionIntent.setType("text/plain");
            // The shared text reads "Link to buy <brewery> <beer>: <url>", taken from the fields
            // that showBeerDetail filled.
            actionIntent.putExtra(Intent.EXTRA_TEXT, "Link to buy " + breweryName + " " + beerName + ": " + buyUrl);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            customTabIntentBuilder.addMenuItem(getString(R.string.action_share), pendingIntent);
            customTabIntentBuilder.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.ic_filter_list_24dp), getString(R.string.action_share), createSharePendingIntent());

            customTabIntentBuilder.build().launchUrl(this, Uri.parse(buyUrl));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beer_detail);

        // Lock screen orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras() must return non-null; a missing beer_id becomes -1, which loadBeer skips.
        beerId = getIntent().getExtras().getLong("beer_id", -1);
        fromPaddle = getIntent().getExtras().getBoolean("from_paddle", false);
        hideSuggestions = getIntent().getExtras().getBoolean("food_hide_suggestion_list", false);
        beerNum = getIntent().getExtras().getInt("num", 0);

        // -1 marks "no location passed", and getCurrentLocation() relies on that value.
        location = getIntent().getExtras().getInt("location", -1);
        if (location == -1) {
            ListSelector.getInstance().getSelectedIndex();
        }

        nameText = (TextView) findViewById(R.id.beer_detail_name);
        beerNumText = (TextView) findViewById(R.id.tv_beer_num);
        descriptionText = (TextView) findViewById(R.id.beer_detail_description);
        breweryDescriptionText = (TextView) findViewById(R.id.beer_detail_brewery_description);
        breweryText = (TextView) findViewById(R.id.beer_detail_brewery);
        characterText = (TextView) findViewById(R.id.beer_detail_character);
        originText = (TextView) findViewById(R.id.beer_detail_origin);
        abvText = (TextView) findViewById(R.id.beer_detail_abv);
        styleText = (TextView) findViewById(R.id.beer_detail_style);
        complexityText = (TextView) findViewById(R.id.beer_detail_complexity);
        festivalGlassText = (TextView) findViewById(R.id.beer_detail_festival_glass);
        labelFestivalGlassText = (TextView) findViewById(R.id.beer_detail_label_festival_glass);
        breweryAboutText = (TextView) findViewById(R.id.beer_detail_brewery_about);
        buyAtDmImage = (ImageView) findViewById(R.id.ivBuyAtDM);

        // Setup the Bottom Drawer in the layout
        View bottomSheetView = findViewById(R.id.bottom_sheet);
        // Without this view, bottomSheet, bottomSheetText and bottomSheetHeader all stay null.
        if (bottomSheetView != null) {
            bottomSheet = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetText = (TextView) bottomSheetView.findViewById(R.id.beerDetailBottomSheetTextView);
            bottomSheetHeader = (TextView) bottomSheetView.findViewById(R.id.beerDetailBottomSheetTextViewHeader);
        }

        // Only add transition animation on Lollipop and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(TransitionFactory.createFadeTransition());
            getWindow().setSharedElementEnterTransition(TransitionFactory.createSharedElementTransition(getApplicationContext(), beerNumText, R.string.beer_detail_num));
            setEnterSharedElementCallback(new TextSizeSharedCallback(this));
        }

        // Create the food vendor list fragment and add it to the bottom of the layout.
        FragmentManager fm =
                getSupportFragmentManager();
        // Created before loadBeer() because showBeerDetail() calls loadVendors on this fragment.
        // A recreated activity uses the fragment that the framework restored.
        if (savedInstanceState == null) {
            foodListFragment = FoodVendorListFragment.newInstance(true);
            fm.beginTransaction().add(R.id.content_food_list_bottom, foodListFragment).commit();
        } else {
            foodListFragment = (FoodVendorListFragment) fm.findFragmentById(R.id.content_food_list_bottom);
        }

        // Load and display the beer data
        loadBeer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_beer_detail, menu);
        // onPrepareOptionsMenu never makes this item visible again, so it stays hidden on screens
        // opened from a paddle.
        if(fromPaddle){
            menu.findItem(R.id.action_add_to_paddle).setVisible(false);
        } 
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        // The paddle and notes actions need the loaded drink.
        if (beer == null && item.getItemId() != android.R.id.home) return true;

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                handled = true;
                break;
            case R.id.action_add_to_paddle:
                // onActivityResult acts only on request code 0, so nothing the paddle screen
                // returns is passed back.
                Intent addBeerToPaddleIntent = new Intent(getApplicationContext(), AddBeerToPaddleActivity.class);
                Bundle extras = new Bundle();
                extras.putLong("beer_id", beerId);
                extras.putInt("num", beerNum);
                // When the description is null or absent, AddBeerToPaddleActivity falls back to
                // "Beer" as the type.
                extras.putString("beer_type", beer.getBeerDescription());
                extras.putInt("location", location);
                addBeerToPaddleIntent.putExtras(extras);
                // Start the "Add to Paddle" activity with request code 1.
                startActivityForResult(addBeerToPaddleIntent, 1);
                handled = true;
                break;
            case R.id.action_user_notes:
                Intent beerNotesIntent = new Intent(getApplicationContext(), BeerDetailUserNotesActivity.class);
                Bundle beerExtras = new Bundle();
                beerExtras.putLong("beer_id", beerId);
                beerExtras.putInt("num", beerNum);
                beerExtras.putLong("untappdId", untappdId);
                beerExtras.putInt("location", location);
                beerExtras.putString("beer_name", beerName);
                beerExtras.putString("brewery_name", breweryName);
                // The stand_id extra carries the beer's position value, while the vendor filter
                // uses its created-time value.
                beerExtras.putLong("stand_id", beer.getPosition());
                beerExtras.putString("beer_type", beer.getBeerDescription());
                beerNotesIntent.putExtras(beerExtras);
                startActivityForResult(beerNotesIntent, 0); // use 0 as the request code for beer details
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The white-tinted paddle icon shows while the beer is not loaded or has no positive
        // position, and is not already in a paddle; otherwise the item is hidden. alreadyInPaddle
        // starts false, so before loading the icon shows.
        if ((beer == null || beer.getPosition() <= 0) && !alreadyInPaddle) {
            Drawable paddle = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.add_to_paddle, null));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(paddle, android.support.v4.content.res.ResourcesCompat.getColor(getResources(), android.R.color.white, null));
            menu.findItem(R.id.action_add_to_paddle).setIcon(paddle);
        } else {
            menu.findItem(R.id.action_add_to_paddle).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bind to the custom tabs service
        if (customTabsSession == null) {
            customTabsConnection = new android.support.customtabs.CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, android.support.customtabs.CustomTabsClient customTabsClient) {
                    customTabsSession = customTabsClient;
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    customTabsSession = null;
                }
            };
            // Without the browser nothing is bound, so onStop has nothing to unbind.
            if (!android.support.customtabs.CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection))
                customTabsConnection = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbind the custom tabs service
        if (customTabsConnection != null) {
            // Nulling both fields after unbinding lets the next onStart bind again and stops a
            // second unbind.
            unbindService(customTabsConnection);
            customTabsSession = null;
            customTabsConnection = null;
        }
    }
}
