package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Food;
import net.welravia.android.gabs2016.presentation.view.beerlist.BeerListFragment;
import net.welravia.android.gabs2016.presentation.view.presenter.FoodDetailPresenter;

/**
 * An activity that displays details for a food item.
 */
public class FoodDetailActivity extends AppCompatActivity implements FoodDetailView {
	private static final String logTag = FoodDetailActivity.class.getSimpleName();

	private TextView nameView;

	private TextView vendorView;

	private TextView descriptionView;

	private TextView tokensView;

	private TextView dietaryView;

	private long foodId;

	private int location;
	private boolean hideSuggestions;

	private BeerListFragment beerListFragment;

	@Override
	public void showFood(Food food) {
		nameView.setText(food.getName());
		descriptionView.setText(food.getDescription());
		float tokens = food.getTokens();
		DecimalFormat df;
		// Whole token counts show no decimals and others show two. For example 3.0 becomes "3" and
		// 2.5 becomes "2.50".
		if (tokens == (int)tokens) {
			df = new DecimalFormat("#");
		} else {
			df = new DecimalFormat("0.00");
		}
		tokensView.setText(df.format(tokens));
		// An empty dietary string shows the "none" label instead of a blank.
		if (food.getDietary().length() == 0) {
			dietaryView.setText(getString(R.string.label_none));
		} else {
			dietaryView.setText(food.getDietary());
		}
		vendorView.setText(food.getVendor());
		// setup the drink  list fragment
		if (hideSuggestions || (food.getSuggestions() == null || food.getSuggestions().length() == 0)) {
			// hide the layout
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_beer_list_bottom_linear);
			// The suggestion list stays hidden when the caller asks for that or the food has no
			// suggestions.
			if (linearLayout != null) linearLayout.setVisibility(View.GONE);
		} else {
			// Beers are loaded for the venue location and this food's id only once its suggestions
			// are known.
			beerListFragment.loadBeers(false, location, foodId);
		}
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_food_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Missing keys default to 0 and false, but the intent must carry an extras bundle.
		foodId = getIntent().getExtras().getLong("food_id", 0);
		location = getIntent().getExtras().getInt("location", 0);
		hideSuggestions = getIntent().getExtras().getBoolean("food_hide_suggestion_list", false);

		nameView = (TextView) findViewById(R.id.food_detail_name);
		vendorView = (TextView) findViewById(R.id.food_detail_vendor);
		descriptionView = (TextView) findViewById(R.id.food_description);
		dietaryView = (TextView) findViewById(R.id.food_dietary);
		tokensView = (TextView) findViewById(R.id.food_num_tokens);

		// setup the drink  list fragment
		FragmentManager fragmentTransaction = getSupportFragmentManager();
		// The fragment is added empty here. showFood decides whether it gets loaded or its
		// container hidden.
		// A recreated activity uses the fragment that the framework restored.
		if (savedInstanceState == null) {
			beerListFragment = BeerListFragment.newDelayedInstance(true);
			fragmentTransaction.beginTransaction().
					add(R.id.content_beer_list_bottom, beerListFragment).
					commit();
		} else {
			beerListFragment = (BeerListFragment) fragmentTransaction.findFragmentById(R.id.content_beer_list_bottom);
		}

		// Runs after the views and fragment are set up, because showFood uses both.
		initPresenter();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume = false;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				finish();
				consume = true;
				break;

			default:
				consume = super.onOptionsItemSelected(item);
		}
		return consume;
	}

	private void initPresenter() {
		FoodDetailPresenter presenter = new FoodDetailPresenter(this);
		presenter.fetchFood(foodId);
	}
}
