/*
 * Builds the permission list for the running SDK and requests only the ones not yet held. It then
 * runs one of the two Runnables kept in fields between checkPermissionsAndStartScan and
 * onRequestPermissionsResult. The activity must forward its permission result to
 * onRequestPermissionsResult, because the request is made on that activity. A second check
 * replaces the stored Runnables.
 */
package com.example.n270x;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that Bluetooth LE scanning needs, then runs the granted or the
 * denied action.
 */
public class BlePermissionManager {
    /**
     * Tells this class's result apart from other requests on the same activity. Results with other
     * codes are ignored.
     */
    private static final int REQUEST_CODE = 10001;
    private final Activity activity;
    private Runnable onGranted;
    private Runnable onDenied;

    public BlePermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs onGranted at once when every permission is held; otherwise requests the missing ones,
     * and onRequestPermissionsResult decides.
     */
    public void checkPermissionsAndStartScan(Runnable onGranted, Runnable onDenied) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        // Only the permissions not yet granted are requested, so a request never asks again for
        // one already held.
        List<String> missing = new ArrayList<>();
        for (String permission : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted.run();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * Runs onGranted when every requested permission was given, else onDenied. A request that was
     * cancelled comes back with no results and counts as denied.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // The flag starts false for an empty array. For example, [GRANTED, DENIED] gives true,
        // then true, then false, so onDenied runs.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        (granted ? onGranted : onDenied).run();
    }

    /**
     * The list is chosen by the SDK level the code runs on: three permissions from S onward, only
     * fine location below it.
     */
    private static String[] requiredPermissions() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from Android 12 (API 31).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }
}
