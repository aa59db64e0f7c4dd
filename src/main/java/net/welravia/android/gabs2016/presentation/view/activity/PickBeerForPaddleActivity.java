/*
 * Lets the user pick drinks for a paddle from an embedded beer list, in one of two modes chosen
 * from the launching intent's extras. In single-beer mode the chosen drink goes straight to the
 * presenter's updateStand, together with the paddle and slot positions from the extras. Otherwise
 * each pick fills the paddle's next slot and that slot's count label. The paddle goes to the
 * presenter's saveStand once the fifth slot is filled or the user presses Back or Up. showBeer and
 * showCheckInResult are the view callbacks that put either the paddle or the chosen slot into the
 * result intent and finish.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.presentation.view.CheckInView;
import net.welravia.android.gabs2016.presentation.view.beerlist.BeerListFragment;
import net.welravia.android.gabs2016.presentation.view.beerlist.OnBeerSelectedListener;
import net.welravia.android.gabs2016.presentation.view.presenter.StandPresenter;
import net.welravia.android.gabs2016.util.AppPreferences;

public class PickBeerForPaddleActivity extends AppCompatActivity implements
        OnBeerSelectedListener, CheckInView {

    private static final String LOG_TAG = PickBeerForPaddleActivity.class
            .getSimpleName();

    /**
     * Count labels for paddle slots 1 to 5. They are looked up only in new-paddle mode, so they
     * stay null in single-beer mode.
     */
    private TextView beerCountView1;

    private TextView beerCountView2;

    private TextView beerCountView3;

    private TextView beerCountView4;

    private TextView beerCountView5;

    /**
     * Location index read from the "location" extra and passed to the beer list and to every
     * presenter call.
     */
    private int location;

    /**
     * Paddle being built in new-paddle mode; it stays null in single-beer mode.
     */
    private Paddle paddle;

    /**
     * Paddle and slot being edited. They are read from the extras only in single-beer mode and
     * passed unchanged to updateStand.
     */
    private int paddlePosition;

    private int beerPosition;

    private StandPresenter presenter;

    /**
     * Set in onCreate when the "single_beer" extra is present; every handler below branches on it.
     */
    private boolean singleBeerMode = false;

    /**
     * Fades the view from fully transparent to opaque over 1000 ms so a newly filled slot stands
     * out.
     */
    private void fadeIn(View view) {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);
        view.startAnimation(fadeInAnimation);
    }

    /**
     * The loading callbacks have no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The id received here is stored as the paddle's own id. The paddle then goes back in the
     * result intent with "save_paddle" set to 0, and the activity finishes.
     */
    @Override
    public void showBeer(long beerId) {
        // return the paddle to the calling activity
        paddle.setId(beerId);
        Intent localIntent = new Intent();
        localIntent.putExtra("save_paddle", 0);
        localIntent.putExtra("paddle", this.paddle);
        this.setResult(RESULT_OK, localIntent);
        finish();
    }

    @Override
    public void showCheckInResult(int paddlePosition, int beerPosition, long beerId, int num, String beerType) {
        // return the selected beer to the calling activity
        Intent localIntent = new Intent();
        // This flag of 1 marks this result apart from the paddle result, which carries
        // "save_paddle" instead.
        localIntent.putExtra("beer_selected", 1);
        localIntent.putExtra("num", num);
        localIntent.putExtra("beer_type", beerType);
        localIntent.putExtra("beer_position", beerPosition);
        localIntent.putExtra("paddle_position", paddlePosition);
        localIntent.putExtra("beer_id", beerId);
        this.setResult(RESULT_OK, localIntent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Back either closes without saving in single-beer mode or hands the partly filled paddle to
     * the presenter. In the second case the activity is not finished here, so leaving depends on
     * what the presenter does next.
     */
    @Override
    public void onBackPressed() {
        if (singleBeerMode) {
            // clicked stand -> beer -> back so don't let them save the paddle
            finish();
        }
        else {
            presenter.saveStand(paddle, location);
        }
    }

    @Override
    public void onBeerSelected(int position, long beerId, int offset, String beerType) {
        // Cider entries are coloured with this green; every other drink type gets red.
        final int colourId = R.color.gabs_green;
        // beer has already been selected at this point. does paddle need to be
        // created?
        if (singleBeerMode) {
            // adding a single beer to an existing paddle
            presenter.updateStand(paddlePosition, beerPosition, beerId, offset, location, beerType);
        }
        else {
            // Slot number from the paddle, expected to be 1 to 5. A value outside that range
            // updates no label but still reaches addBeer below.
            int selectedSlot = this.paddle.getNextSlot();
            // Update UI
            switch (selectedSlot) {
                // Example: for slot 3 with offset 42, label 3 fades in showing "42" and addBeer
                // below stores the drink at zero-based index 2.
                case 1:
                    fadeIn(this.beerCountView1);
                    beerCountView1.setText(String.valueOf(offset));
                    beerCountView1.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                            beerType.equals("Cider") ? colourId : R.color.gabs_red, null));
                    break;
                case 2:
                    fadeIn(this.beerCountView2);
                    beerCountView2.setText(String.valueOf(offset));
                    beerCountView2.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                            beerType.equals("Cider") ? colourId : R.color.gabs_red, null));
                    break;
                case 3:
                    fadeIn(this.beerCountView3);
                    beerCountView3.setText(String.valueOf(offset));
                    beerCountView3.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                            beerType.equals("Cider") ? colourId : R.color.gabs_red, null));
                    break;
                case 4:
                    fadeIn(this.beerCountView4);
                    beerCountView4.setText(String.valueOf(offset));
                    beerCountView4.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                            beerType.equals("Cider") ? colourId : R.color.gabs_red, null));
                    break;
                case 5:
                    fadeIn(this.beerCountView5);
                    beerCountView5.setText(String.valueOf(offset));
                    beerCountView5.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(),
                            beerType.equals("Cider") ? colourId : R.color.gabs_red, null));
                    break;
            }

            // Slots are numbered from 1 but the paddle stores drinks by zero-based index, hence
            // the minus one.
            paddle.addBeer(beerId, offset, selectedSlot - 1, beerType);
            // don't save the paddle until there are 5 drinks or user presses
            // back
            if (selectedSlot == 5) {
                presenter.saveStand(paddle, location);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_beer_for_paddle);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent myIntent = getIntent();
        Bundle pickBeerExtras = myIntent.getExtras();
        // getExtras is dereferenced directly, so the launcher must supply extras. getInt gives 0
        // if "location" is missing.
        location = pickBeerExtras.getInt("location");
        BeerListFragment newFragment;
        // Only the presence of the "single_beer" key matters, not its value.
        if (pickBeerExtras.containsKey("single_beer")) {
            // adding single beer to a paddle
            LinearLayout paddleLayout = (LinearLayout) findViewById(R.id.new_paddle);
            // The new-paddle slot row is hidden because only one drink is chosen in this mode.
            paddleLayout.setVisibility(View.GONE);
            beerPosition = pickBeerExtras.getInt("beer_position");
            paddlePosition = pickBeerExtras.getInt("paddle_position");
            singleBeerMode = true;
            newFragment = BeerListFragment.newInstance(location, true, true);
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_pick_single_beer_for_paddle));
        }
        else {
            // picking drinks for a new paddle
            int paddlePosition = pickBeerExtras.getInt("paddle_position");
            // A local paddlePosition shadows the field in this branch, so the field stays 0 here
            // and the value lives only on the new Paddle.
            paddle = new Paddle();
            paddle.setPosition(paddlePosition);
            RelativeLayout beerView1 = (RelativeLayout) findViewById(R.id.paddleBeer1txt);
            RelativeLayout beerView2 = (RelativeLayout) findViewById(R.id.paddleBeer2txt);
            RelativeLayout beerView3 = (RelativeLayout) findViewById(R.id.paddleBeer3txt);
            RelativeLayout beerView4 = (RelativeLayout) findViewById(R.id.paddleBeer4txt);
            RelativeLayout beerView5 = (RelativeLayout) findViewById(R.id.paddleBeer5txt);

            // Each slot row holds a view with the same tv_beer_num id, so each lookup is scoped to
            // its own row.
            beerCountView1 = (TextView) beerView1
                    .findViewById(R.id.tv_beer_num);
            beerCountView2 = (TextView) beerView2
                    .findViewById(R.id.tv_beer_num);
            beerCountView3 = (TextView) beerView3
                    .findViewById(R.id.tv_beer_num);
            beerCountView4 = (TextView) beerView4
                    .findViewById(R.id.tv_beer_num);
            beerCountView5 = (TextView) beerView5
                    .findViewById(R.id.tv_beer_num);
            newFragment = BeerListFragment.newInstance(location, true, false);
        }

        // Add the beer list fragment, unless the framework restored it
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.content_beer_list, newFragment).commit();

        if (this.presenter == null) {
            // The presenter is given this activity as its view.
            this.presenter = new StandPresenter(this);
        }
        else {
            this.presenter.setView(this);
        }

        final AppPreferences prefs = AppPreferences.getInstance(this);
        // The paddle tip overlay shows until its dismiss button is pressed. Pressing it stores
        // true under the tip key, so later launches skip the overlay.
        if (!prefs.getBooleanValue(AppPreferences.getPaddleTipKey())) {
            final FrameLayout fl = (FrameLayout) findViewById(R.id.paddleListHelper);
            if (fl != null) {
                fl.setVisibility(View.VISIBLE);
                Button dismissButton = (Button) findViewById(R.id.paddleListHelperButton);
                if (dismissButton != null) {
                    dismissButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            fl.setVisibility(View.GONE);
                            prefs.setBoolean(AppPreferences.getPaddleTipKey(), true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            // Up mirrors onBackPressed: it closes without saving in single-beer mode and otherwise
            // saves the paddle. Returning true marks the item as handled.
            case android.R.id.home:
                // respond to the action bar's Up/Home button
                if (singleBeerMode) {
                    // clicked stand -> beer -> back so don't let them save the
                    // paddle
                    finish();
                }
                else {
                    presenter.saveStand(paddle, location);
                }
                return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
