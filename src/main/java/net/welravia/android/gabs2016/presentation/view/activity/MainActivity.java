/*
 * Hosts the main screen: a navigation drawer whose list entries swap one of five list fragments
 * into the content frame, and whose other entries open web pages in a custom tab or the settings
 * screen. The shared state is the location index (0 to 2, in the picker's city order) and the
 * navigation position (0 to 4, indexing titles and the menu's first five items). Both are saved
 * across recreation and passed to every new list fragment. onCreate restores them, applies the
 * location through selectLocation and installs the starting fragment. Picking another location
 * from the drawer header hands both values to the splash screen. onStart and onStop bind and
 * unbind the custom tabs service.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.ListSelector;
import net.welravia.android.gabs2016.presentation.view.beerlist.BeerListFragment;
import net.welravia.android.gabs2016.presentation.view.beerlist.EventListFragment;
import net.welravia.android.gabs2016.presentation.view.beerlist.FoodVendorListFragment;
import net.welravia.android.gabs2016.presentation.view.beerlist.PaddleListFragment;
import net.welravia.android.gabs2016.presentation.view.beerlist.StandListFragment;
import net.welravia.android.gabs2016.util.AppPreferences;
import net.welravia.android.gabs2016.util.VenueHelper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ItemCounter {
	private static final String logTag = MainActivity.class.getSimpleName();

	/**
	 * Indexed by currentPosition, so its order must match the positions 0 to 4 set in
	 * onNavigationItemSelected and the switch in onCreate.
	 */
	private static final String [] titles = {"Drinks", "Paddles", "Events", "Food", "Stands"};
	/**
	 * Index of the chosen location; -1 means none, which leaves the picker with no checked entry
	 * and makes the URL switches open nothing.
	 */
	int currentLocation = -1;
	/**
	 * Position of the shown list; it also picks which drawer menu item is checked.
	 */
	int currentPosition = 0;

	private DrawerLayout drawerLayout;
	private TextView locationTextView;
	private TextView venueTextView;

	/**
	 * Refreshed from the fragment manager on each navigation, so it tracks what the content frame
	 * holds, not only what this class created.
	 */
	private Fragment currentFragment = null;

	private NavigationView navigationView;

	private VenueHelper venueRepository;
	private AppPreferences locationRepository;

	CustomTabsClient customTabsClient;
	/**
	 * Null whenever no service is bound; onStop uses that to decide whether to unbind.
	 */
	private CustomTabsServiceConnection customTabsConnection;


	/**
	 * Used by the vote, video and about entries; the toolbar takes the app's primary colours.
	 */
	private void openUrl(String url) {
		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

		// Show the default title.
		builder.setShowTitle(true);

		// Navigation Bar Color buttons and title bar
		builder.setToolbarColor(ResourcesCompat.getColor(getResources(), R.color.primaryColour, null));
		builder.setSecondaryToolbarColor(ResourcesCompat.getColor(getResources(), R.color.primaryColourDark, null));
		builder.enableUrlBarHiding();
		builder.addDefaultShareMenuItem();

		// Share intent, built but not used
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search_24dp));

		// Open the URL in a custom tab.
		builder.build().launchUrl(this, Uri.parse(url));
	}


	/**
	 * Applies a location in every place it is kept: the drawer header texts, the shared
	 * ListSelector index, this field and the stored preference that onCreate reads back on a fresh
	 * start.
	 */
	private void selectLocation(int location) {
		locationTextView.setText(venueRepository.getCityName(location));
		venueTextView.setText(venueRepository.getVenueAddress(location));

		// select the location here
		ListSelector.getInstance().setSelectedIndex(location);
		currentLocation = location;
		locationRepository.setInt(locationRepository.getLocationKey(), currentLocation);

		// toggle the cart menu item
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		if (navigationView != null) {
			// Location 2 is the only one without the cart entry; choosing it hides the item, and
			// switching to 0 or 1 shows it again.
			if (currentLocation == 2) {
				// hide the cart menu option
				navigationView.getMenu().findItem(R.id.nav_dm_cart).setVisible(false);
			} else {
				// show the cart menu option
				navigationView.getMenu().findItem(R.id.nav_dm_cart).setVisible(true);
			}
		}
	}

	/**
	 * Looks the fragment up in the content frame rather than using the field and matches each of
	 * the five list types, so a new list fragment type needs its own branch here.
	 */
	private void updateFragmentLocation() {
		// update the current view's location
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (currentFragment instanceof BeerListFragment) {
			((BeerListFragment) currentFragment).setLocation(currentLocation);
		} else if (currentFragment instanceof PaddleListFragment) {
			((PaddleListFragment) currentFragment).setLocation(currentLocation);
		} else if (currentFragment instanceof EventListFragment) {
			((EventListFragment) currentFragment).setLocation(currentLocation);
		} else if (currentFragment instanceof FoodVendorListFragment) {
			((FoodVendorListFragment) currentFragment).setLocation(currentLocation);
		} else if (currentFragment instanceof StandListFragment) {
			((StandListFragment) currentFragment).setLocation(currentLocation);
		}
	}

	final void showLocationPicker() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
		builder.setTitle(this.getResources().getString(R.string.select_location_label));
		// The three entries are in index order 0, 1 and 2, and currentLocation preselects one; -1
		// preselects none.
		builder.setSingleChoiceItems(new String[]{this.getResources().getString(R.string.melbourne), this.getResources().getString(R.string.sydney), this.getResources().getString(R.string.auckland)}, currentLocation,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Tapping the location that is already selected only closes the
								// dialog.
								if (currentLocation != ((AlertDialog) dialog).getListView().getCheckedItemPosition()) {
									currentLocation = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

									// A new location goes to the splash screen as extras, together
									// with the current navigation position, and this activity then
									// finishes.
									Intent startActivity = new Intent(getApplicationContext(), SplashActivity.class);

									Bundle bundle = new Bundle();
									bundle.putInt("location", currentLocation);
									bundle.putInt("navigation_position", currentPosition);
									startActivity.putExtras(bundle);
									startActivityForResult(startActivity,0);
									finish();
								}
								dialog.dismiss();
							}
						});
		builder.create().show();
	}

	/**
	 * Reports the current location index, not a count of items.
	 */
	@Override
	public int getCount() {
		return currentLocation;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		boolean doTransaction = false;

		// Read before the branches so each list entry can skip the transaction when its fragment
		// type is already shown.
		currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

		if (id == R.id.nav_beers) {
			if (currentFragment == null || (!(currentFragment instanceof BeerListFragment))) {
				currentFragment = BeerListFragment.newLocationInstance(currentLocation);
				currentPosition = 0;
				doTransaction = true;
			}
		} else if (id == R.id.nav_paddles) {
			if (currentFragment == null || (!(currentFragment instanceof PaddleListFragment))) {
				currentFragment = PaddleListFragment.newInstance(currentLocation);
				currentPosition = 1;
				doTransaction = true;
			}
		} else if (id == R.id.nav_events) {
			// Unlike the other lists, events get a new fragment even when an event list is already
			// shown.
			currentFragment = EventListFragment.newInstance(currentLocation);
			currentPosition = 2;
			doTransaction = true;
		} else if (id == R.id.nav_food_vendors) {
			if (currentFragment == null || (!(currentFragment instanceof FoodVendorListFragment))) {
				currentFragment = FoodVendorListFragment.newInstance(currentLocation);
				currentPosition = 3;
				doTransaction = true;
			}
		} else if (id == R.id.nav_stands) {
			if (currentFragment == null || (!(currentFragment instanceof StandListFragment))) {
				currentFragment = StandListFragment.newInstance(currentLocation);
				currentPosition = 4;
				doTransaction = true;
			}
		} else if (id == R.id.nav_dm_cart) {
			final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

			// Show the default title.
			builder.setShowTitle(true);

			// Navigation Bar Color buttons and title bar
			builder.setToolbarColor(ResourcesCompat.getColor(getResources(), android.R.color.white, null));
			builder.setSecondaryToolbarColor(ResourcesCompat.getColor(getResources(), android.R.color.transparent, null));
			builder.enableUrlBarHiding();
			builder.addDefaultShareMenuItem();

			// Share intent, built but not used
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_search_24dp));

			// Open the URL in a custom tab.
			builder.build().launchUrl(this, Uri.parse(getResources().getString(R.string.url_dm_cart)));
		} else if (id == R.id.nav_vote) {
			// Handle vote here
			switch (currentLocation) {
				case 0:
					this.openUrl(this.getResources().getString(R.string.url_vote_melb));
					break;
				case 1:
					this.openUrl(this.getResources().getString(R.string.url_vote_syd));
					break;
				case 2:
					this.openUrl(this.getResources().getString(R.string.url_vote_auk));
					break;
			}
		} else if (id == R.id.nav_video) {
			// Handle video here
			switch (currentLocation) {
				case 0:
					this.openUrl(this.getResources().getString(R.string.video_url_melb));
					break;
				case 1:
					this.openUrl(this.getResources().getString(R.string.video_url_syd));
					break;
				case 2:
					this.openUrl(this.getResources().getString(R.string.video_url_auk));
					break;
			}
		} else if (id == R.id.nav_about_gabs) {
			// Handle about here
			switch (currentLocation) {
				case 0:
					this.openUrl(this.getResources().getString(R.string.about_gabs_url_melb));
					break;
				case 1:
					this.openUrl(this.getResources().getString(R.string.about_gabs_url_syd));
					break;
				case 2:
					this.openUrl(this.getResources().getString(R.string.about_gabs_url_auk));
					break;
			}
		} else if (id == R.id.nav_about_partners) {
			// Handle about partners here
			switch (currentLocation) {
				case 0:
					this.openUrl(this.getResources().getString(R.string.about_partners_url_melb));
					break;
				case 1:
					this.openUrl(this.getResources().getString(R.string.about_partners_url_syd));
					break;
				case 2:
					this.openUrl(this.getResources().getString(R.string.about_partners_url_auk));
					break;
			}
		} else if (id == R.id.nav_settings) {
			Intent startActivity = new Intent(this, SettingsActivity.class);
			startActivity(startActivity);
		}

		// currentPosition changes only with a list transaction, so link and settings entries keep
		// the title of the shown list.
		if (currentPosition < titles.length) {
			setTitle(titles[currentPosition]);
		}
		drawerLayout.closeDrawer(Gravity.START);
		// Entries that open a page or an activity leave doTransaction false and replace nothing.
		if (null != currentFragment && doTransaction) {
			getSupportFragmentManager().beginTransaction().
							replace(R.id.content_frame, currentFragment).
							commit();
		}
		// Returning true lets the drawer mark the tapped item as selected.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// update the location and navigation position
		if (resultCode == RESULT_OK && requestCode == 0) {
			// Only results for request code 0 get here; the position defaults to 0, the drinks
			// list, and then the menu check, the location and the shown fragment's location are
			// refreshed.
			int tempPosition = data.getIntExtra("navigation_position",0);
			currentPosition = tempPosition;
			navigationView.setCheckedItem(navigationView.getMenu().getItem(currentPosition).getItemId());
			selectLocation(currentLocation);

			if (currentFragment != null) {
				updateFragmentLocation();
			} else {
				updateFragmentLocation();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes the back press; only with it closed does the activity handle back.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer != null) {
			if (drawer.isDrawerOpen(Gravity.START)) {
				drawer.closeDrawer(Gravity.START);
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		//setup the drawer toggle
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
						this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		navigationView = (NavigationView) findViewById(R.id.nav_view);
		if (navigationView != null) {
			navigationView.setNavigationItemSelectedListener(this);
			navigationView.setItemIconTintList(null);
			View headerView = navigationView.getHeaderView(0);
			locationTextView = (TextView) headerView.findViewById(R.id.navigation_drawer_account_information_location);
			venueTextView = (TextView) headerView.findViewById(R.id.navigation_drawer_account_information_venue);
			RelativeLayout relativeLayout = (RelativeLayout) headerView.findViewById(R.id.navigation_drawer_account_information);
			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLocationPicker();
				}
			});
		}

		venueRepository = VenueHelper.getInstance(this);
		locationRepository = AppPreferences.getInstance(this);

		// A saved state wins over the intent, so rotation or a restore keeps the last location and
		// list.
		if (savedInstanceState != null) {
			currentLocation = savedInstanceState.getInt("CURRENT_LOCATION");
			currentPosition = savedInstanceState.getInt("CURRENT_POSITION");
			setTitle(titles[currentPosition]);
		} else {
			// The location extra wins over the stored preference.
			currentLocation = locationRepository.getIntValue(locationRepository.getLocationKey());
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				currentLocation = extras.getInt("location", currentLocation);
				// The position has no stored fallback and defaults to the drinks list.
				currentPosition = getIntent().getExtras().getInt("navigation_position", 0);
			}
		}
		// check the current navigation item
		navigationView.setCheckedItem(navigationView.getMenu().getItem(currentPosition).getItemId());
		// Runs on every creation, restored ones included, so the header, the shared selector and
		// the preference match the location.
		selectLocation(currentLocation);
		// show the start fragment
		switch (currentPosition) {
			// Position maps to fragment type in the same order as titles and the drawer branches.
			case 0:
				currentFragment = BeerListFragment.newLocationInstance(currentLocation);
				break;
			case 1:
				currentFragment = PaddleListFragment.newInstance(currentLocation);
				break;
			case 2:
				currentFragment = EventListFragment.newInstance(currentLocation);
				break;
			case 3:
				currentFragment = FoodVendorListFragment.newInstance(currentLocation);
				break;
			case 4:
				currentFragment = StandListFragment.newInstance(currentLocation);
				break;
		}

		// Replaces whatever the content frame holds, so a recreated activity shows a new fragment
		// for the saved position and location.
		getSupportFragmentManager().beginTransaction().
						replace(R.id.content_frame, currentFragment).
						commit();
		setTitle(titles[currentPosition]);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume = false;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			Intent startActivity = new Intent(this, SettingsActivity.class);
			this.startActivity(startActivity);
			consume = true;
		} else {
			consume = super.onOptionsItemSelected(item);
		}
		return consume;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Stores the two values that onCreate reads back under the same keys when savedInstanceState
	 * is not null.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		//save the state of the app
		savedInstanceState.putInt("CURRENT_LOCATION", currentLocation);
		savedInstanceState.putInt("CURRENT_POSITION", currentPosition);

		super.onSaveInstanceState(savedInstanceState);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Binds only when no client is held, and keeps the connection so onStop can unbind it.
		if (customTabsClient == null) {
			customTabsConnection = new CustomTabsServiceConnection() {
				@Override
				public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
					// The client is kept while the service stays connected and dropped on
					// disconnect.
					customTabsClient = client;
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					customTabsClient = null;
				}
			};
			// Without the browser nothing is bound, so onStop has nothing to unbind.
			if (!CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", customTabsConnection))
				customTabsConnection = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears both fields so the next onStart binds again.
		if (customTabsConnection != null) {
			unbindService(customTabsConnection);
			customTabsClient = null;
			customTabsConnection = null;
		}
	}
}
