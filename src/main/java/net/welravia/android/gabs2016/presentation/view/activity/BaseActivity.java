/*
 * Base for screens that need runtime permissions. Subclasses call requestAppPermissions and get
 * the outcome through onStepChanged, where the request code also serves as the step index.
 */
package net.welravia.android.gabs2016.presentation.view.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions that a screen needs, and reports the answer as a step change.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Requests each permission that is not granted yet. When the user has refused one before, the
     * rationale is shown first.
     */
    public void requestAppPermissions(String[] permissions, @StringRes int rationale, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        // Becomes true if any missing permission wants a rationale; |= keeps it true once set.
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        // When everything is already granted, no request is made, so onStepChanged is not called
        // for this request code.
        if (missing.isEmpty()) {
            return;
        }
        if (showRationale) {
            // The toast does not wait; the system dialog is requested right after it.
            Toast.makeText(this, rationale, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs whatever grantResults holds. For example, requestCode 2 gives onStepChanged(2)
        // on both grant and denial, so the subclass must check the permissions itself.
        onStepChanged(requestCode);
    }

    public abstract void onStepChanged(int stepIndex);
}
