/*
 * Shows one event, fetched by the id from the launching intent, and lets the user toggle it as a
 * favourite. onCreate binds the views and the star listener, then initPresenter asks the presenter
 * for the event, which arrives through showDetail. Each star tap flips isFavourite, swaps the icon
 * and schedules or cancels the event's alarm through the presenter. Once anything has changed,
 * leaving by back, Up or pause returns the new flag and the event id to the caller as the activity
 * result.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.TimeZone;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.model.Event;
import net.welravia.android.gabs2016.presentation.view.presenter.EventDetailPresenter;
import net.welravia.android.gabs2016.util.DateFormatter;

/**
 * An activity that displays details for an event.
 */
public class EventDetailActivity extends AppCompatActivity implements EventDetailView, View.OnClickListener {
	private static final String logTag = EventDetailActivity.class.getSimpleName();

	private TextView titleView;

	private TextView timeView;

	private TextView dateView;

	private TextView dayView;

	private TextView descriptionView;

	private TextView locationView;

	/**
	 * Mirrors the event's favourite flag after showDetail, is flipped by each star tap, and is the
	 * value sent back to the caller.
	 */
	boolean isFavourite;

	/**
	 * Set by the first star tap and never cleared, so two taps that restore the original state
	 * still produce a result and an update.
	 */
	boolean favouriteChanged;

	EventDetailPresenter presenter;

	private String eventId;

	/**
	 * Null until showDetail runs; the star handlers pass it to the presenter's alarm calls.
	 */
	Event event;

	FloatingActionButton favouriteButton;

	/**
	 * Must run after eventId is read in onCreate, because the fetch is keyed by it.
	 */
	private void initPresenter() {
		presenter = new EventDetailPresenter(this);
		presenter.fetchEvent(eventId);
	}

	@Override
	public void showDetail(Event event) {
		this.event = event;
		titleView.setText(event.getTitle());
		// The result is cut at fixed offsets, so the time must be five characters and the day name
		// three; for example 18:30 Sat 21 May gives 18:30, Sat and 21 May, and 21 September is cut
		// to 21 Sep.
		String temp = DateFormatter.formatTimestamp(event.getTimestamp(), "HH:mm EEE dd MMMM", TimeZone.getDefault());
		timeView.setText(temp.substring(0,5));
		dayView.setText(temp.substring(6,9));
		dateView.setText(temp.substring(10,16));
		descriptionView.setText(event.getDescription());
		if (event.getLocation().length() > 0) {
			locationView.setText(event.getLocationName());
		} else {
			locationView.setText(event.getLocationName());
		}
		// Starts from the stored flag so that later taps toggle from what the event holds.
		isFavourite = event.isFavourite();
		if (isFavourite) {
			favouriteButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star_fav_pressed, null));
		} else {
			favouriteButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star_fav, null));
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
	public void onBackPressed() {
		// With no change no result is set, so the caller gets the default cancelled result.
		if (favouriteChanged) {
			Intent intent = new Intent();
			boolean fav = isFavourite;
			intent.putExtra("update_fav", fav);
			intent.putExtra("event_id",eventId);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}

	/**
	 * Marks the favourite as changed and schedules or cancels the event alarm.
	 * @param v the clicked view
	 */
	@Override
	public void onClick(View v) {
		favouriteChanged = true;
		if (isFavourite) {
			presenter.scheduleAlarm(event);
		} else {
			presenter.cancelAlarm(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event_detail);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The launching intent must carry an event_id extra; it keys both the fetch and the
		// returned result.
		eventId = getIntent().getExtras().getString("event_id");

		titleView = (TextView) findViewById(R.id.event_detail_title);
		timeView = (TextView) findViewById(R.id.event_detail_time);
		dateView = (TextView) findViewById(R.id.event_detail_date);
		dayView = (TextView) findViewById(R.id.event_detail_day);
		descriptionView = (TextView) findViewById(R.id.event_detail_description);
		locationView = (TextView) findViewById(R.id.event_detail_location);
		favouriteButton = (FloatingActionButton) findViewById(R.id.fab);
		favouriteButton.setVisibility(View.VISIBLE);
		// The flag, the icon and the alarm change together: the alarm is set when the event
		// becomes a favourite and cancelled when it stops being one.
		favouriteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				favouriteChanged = true;
				if (isFavourite) {
					isFavourite = false;
					favouriteButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star_fav, null));
					Toast.makeText(getContext(), "Alarm cancelled for the event", Toast.LENGTH_SHORT).show();
					presenter.cancelAlarm(event);
				} else {
					isFavourite = true;
					favouriteButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.star_fav_pressed, null));
					presenter.scheduleAlarm(event);
					Toast.makeText(getContext(), "Alarm set for 10 minutes before the event starts", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Runs last because showDetail writes to the views and button bound above.
		initPresenter();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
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
				if (favouriteChanged) {
					Intent intent = new Intent();
					boolean fav = isFavourite;
					intent.putExtra("update_fav", fav);
					intent.putExtra("event_id",eventId);
					setResult(RESULT_OK, intent);
				}
				// Closes directly, so the result has to be set before this call to reach the
				// caller.
				finish();
				consume = true;
				break;

			default:
				consume = super.onOptionsItemSelected(item);
		}
		return consume;
	}

	@Override
	public void onPause() {
		if (favouriteChanged) {
			// Sends the new flag through the presenter on each pause after a change, and sets the
			// same result as back and Up, so the caller gets it however the screen is left.
			presenter.fetchEventWithUpdate(eventId, isFavourite);
			Intent intent = new Intent();
			boolean fav = isFavourite;
			intent.putExtra("update_fav", fav);
			intent.putExtra("event_id",eventId);
			setResult(RESULT_OK, intent);
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
