/*
 * Drives the Bluetooth connect button and checks the device-scan dialog from start to finish. With
 * the adapter off the button only toasts. With it on, the button starts an LE scan filtered by a
 * service UUID and also runs classic discovery. Devices reach one dialog list by two routes, the
 * scanner callback taken from the shadow and the ACTION_FOUND broadcast. Each named device is
 * listed once, and both the Negative button and a cancel stop the scan and the discovery.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleScanTest {

    @Test
    public void scanListsNamedSamplersOnceUntilCancelled() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Another app's discovery, before the scan dialog was ever opened, is not heard.
            app.main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device(adapter, "00:11:22:33:44:88", "Phone")));
            // Idling delivers the broadcast now, so if it were heard, "Phone" would already be in
            // the list; the count of 2 later shows it was not.
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter is off first, so the button must refuse with a toast and open no dialog.
            shadowOf(adapter).setEnabled(false);
            app.click(R.id.bt_ConnectBT);
            assertEquals("Please turn on Bluetooth", app.toast());

            shadowOf(adapter).setEnabled(true);
            app.click(R.id.bt_ConnectBT);
            AlertDialog dialog = app.dialog();
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            // The first active scan's first filter carries the service UUID, so the scan is
            // filtered rather than open.
            assertEquals(ParcelUuid.fromString("00001000-0000-1000-8000-00805F9B34FB"),
                    shadowOf(scanner).getActiveScans().get(0).scanFilters().get(0).getServiceUuid());
            // Classic discovery runs beside the LE scan, which is why an ACTION_FOUND broadcast
            // can add a device below.
            assertTrue(adapter.isDiscovering());

            // The dialog registered only this one callback, so the first from the shadow's set is
            // the dialog's.
            ScanCallback found = shadowOf(scanner).getScanCallbacks().iterator().next();
            BluetoothDevice sampler = device(adapter, "00:11:22:33:44:55", "N2703");
            found.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(sampler, null, -50, 0));
            // The same device reported twice must still give one row.
            found.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(sampler, null, -50, 0));
            // A device with a null name is left out of the list.
            found.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device(adapter, "00:11:22:33:44:66", null), null, -50, 0));
            app.main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device(adapter, "00:11:22:33:44:77", "N2701")));
            shadowOf(Looper.getMainLooper()).idle();
            // The count of 2 is the sampler from the scan, listed once, plus N2701 from the
            // broadcast; each row reads "name\naddress".
            ListAdapter listed = ((ListView) dialog.findViewById(R.id.ble_list_view)).getAdapter();
            assertEquals(2, listed.getCount());
            assertEquals("N2703\n00:11:22:33:44:55", listed.getItem(0));
            assertEquals("N2701\n00:11:22:33:44:77", listed.getItem(1));

            app.press(dialog, AlertDialog.BUTTON_NEGATIVE);
            // Negative unregisters the scan callback and cancels discovery.
            assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
            assertFalse(adapter.isDiscovering());

            // Back, or a tap outside the dialog, stops the scan too.
            app.click(R.id.bt_ConnectBT);
            assertFalse(shadowOf(scanner).getScanCallbacks().isEmpty());
            app.dialog().cancel();
            // cancel() posts its cancel message, so the looper is idled before checking that the
            // scan stopped.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(scanner).getScanCallbacks().isEmpty());
            assertFalse(adapter.isDiscovering());
        }
    }

    /**
     * getRemoteDevice gives a device for the address and the shadow sets its name; passing null
     * makes a nameless device.
     */
    static BluetoothDevice device(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }
}
