/*
 * Inflates the layout through view binding and hands its DecoratedBarcodeView to a CaptureManager.
 * The CaptureManager then drives the camera and decoding. Every lifecycle, state-saving,
 * permission and key callback is forwarded to it, so it must be created in onCreate before any of
 * them can run.
 */
package com.example.n270x;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.example.n270x.databinding.ActivityCustomCaptureBinding;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * QR code scanner that IntentIntegrator starts; the CaptureManager returns the result to the
 * caller's onActivityResult.
 */
public class CustomCaptureActivity extends Activity {
    private CaptureManager capture;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCustomCaptureBinding binding = ActivityCustomCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        barcodeView = binding.dbvCustom;
        capture = new CaptureManager(this, barcodeView);
        // Reads the scan options from the starting intent and restores saved state after
        // recreation. It has to come before decode.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding. When a code is found, CaptureManager returns the result and ends the
        // activity.
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on resume and released on pause, keeping it tied to the visible
        // activity.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera permission result goes to CaptureManager, which either opens the camera or
        // handles the refusal.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that the barcode view handles are consumed; all other keys fall through to the
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
