/*
 * Runs when the sold-out alarm set by SoldOutAlarmReceiver fires. It releases that receiver's wake
 * lock and clears the sold-out status through the shared database helper.
 */
package net.welravia.android.gabs2016.scheduler;

import android.app.IntentService;
import android.content.Intent;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;

/**
 * An {@link IntentService} subclass that clears the sold out status in the database.
 */
public class SoldOutSchedulingService extends IntentService {
    private static final String tag = SoldOutSchedulingService.class.getSimpleName();
    private GabsDatabaseHelper dbHelper;

    public SoldOutSchedulingService() {
        super("SoldOutSchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SoldOutAlarmReceiver.completeWakefulIntent(intent);
        // The helper is fetched again for each intent.
        dbHelper = GabsDatabaseHelper.getInstance(this);
        dbHelper.clearBeerSoldOut();
    }

}
