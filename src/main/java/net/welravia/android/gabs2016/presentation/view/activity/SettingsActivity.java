/*
 * Shows the preferences fragment in portrait and closes when the action bar's Up button is
 * pressed. The progress window feature and orientation are requested before super.onCreate,
 * because window features must be requested before content is set. A new preferences fragment then
 * goes into the window's content container through the platform fragment manager.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;

import net.welravia.android.gabs2016.R;
import net.welravia.android.gabs2016.presentation.view.beerlist.PreferencesFragment;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle paramBundle) {
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(paramBundle);
        setContentView(R.layout.settings_with_actionbar);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new PreferencesFragment())
                .commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                // respond to the action bar's Up/Home button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
