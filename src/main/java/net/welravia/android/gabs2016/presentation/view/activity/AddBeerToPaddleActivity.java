/*
 * Hosts the paddle list in pick mode for one beer. onCreate reads the location, beer ID, number
 * and type from the launching intent's extras and passes them to
 * PaddleListFragment.newPickInstance, adding that fragment only on a fresh start. The activity is
 * also the view for a WeakViewPresenter, gives it its own context, and shows no loading indicator.
 * The home button finishes the screen.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.presentation.view.beerlist.PaddleListFragment;
import net.welravia.android.gabs2016.presentation.view.presenter.WeakViewPresenter;

/**
 * Simple Activity to display the Add to Paddle List.
 */
public class AddBeerToPaddleActivity extends AppCompatActivity implements BaseActivityView {

    private final static String TAG = AddBeerToPaddleActivity.class.getSimpleName();
    private WeakViewPresenter presenter;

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
        setContentView(R.layout.activity_paddle_for_beer);

        // Lock screen orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // getExtras() must return non-null, so the caller has to supply at least one extra; each
        // missing key falls back to its default: 0 for location, ID and number, and "Beer" for the
        // type.
        int location = getIntent().getExtras().getInt("location", 0);

        long beerId = getIntent().getExtras().getLong("beer_id", 0);
        int beerNum = getIntent().getExtras().getInt("num", 0);
        String beerType = getIntent().getExtras().getString("beer_type", "Beer");

        FragmentManager fm =
                getSupportFragmentManager();
        PaddleListFragment paddleListFragment = PaddleListFragment.newPickInstance(location, beerId, beerNum, beerType);
        // A recreated activity keeps the list that the framework restored.
        if (savedInstanceState == null)
            fm.beginTransaction().add(R.id.content_paddle_list, paddleListFragment).commit();

        // A new presenter wraps this activity as its view; an existing presenter is pointed at
        // this instance through setView instead.
        if (presenter == null)
            presenter = new WeakViewPresenter(this);
        else
            presenter.setView(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        // Handle item selection
        switch (item.getItemId()) {
            // The action bar's home button closes this screen and returns to whichever activity
            // started it.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

}
