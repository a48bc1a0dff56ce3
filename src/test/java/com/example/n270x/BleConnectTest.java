/*
 * Drives the Bluetooth path through Robolectric's adapter and GATT shadows. The UDP sampler
 * answers nothing, so readings can only come over BLE. The test enables the adapter, taps connect,
 * feeds a scan result to the app's scan callback and picks the first row, which stops scanning and
 * connects. It then builds the sampler's service, signals connection, and checks the toast,
 * N2703Helper.isBT and the bytes written. Finally it sends notifications until a reading shows,
 * then disconnects.
 */
package com.example.n270x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleConnectTest {

    @Test
    public void pickedSamplerConnectsAndItsReadingsReachTheScreen() throws Exception {
        try (AppDriver app = new AppDriver(AppDriver.QUIET)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            app.click(R.id.bt_ConnectBT);
            AlertDialog dialog = app.dialog();
            BluetoothDevice sampler = BleScanTest.device(adapter, "00:11:22:33:44:55", "N2703");
            // The app's callback is the only registered one. It gets a match with RSSI -50 for the
            // N2703 device.
            shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                    .onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(sampler, null, -50, 0));
            ((ListView) dialog.findViewById(R.id.ble_list_view)).performItemClick(null, 0, 0);
            // Picking a device stops the scan, which leaves no scan callbacks.
            assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

            // The sampler's service: one characteristic notifies, the other is written.
            BluetoothGattService service = new BluetoothGattService(
                    UUID.fromString("00001000-0000-1000-8000-00805F9B34FB"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // Random UUIDs are enough, because BleManager tells the characteristics apart by their
            // properties.
            BluetoothGattCharacteristic written = new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(UUID.randomUUID(),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            // Without this descriptor, notifications would never be enabled on the device.
            notifying.addDescriptor(new BluetoothGattDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(written);
            service.addCharacteristic(notifying);
            // The GATT client that the app's connectGatt call created.
            BluetoothGatt gatt = shadowOf(sampler).getBluetoothGatts().get(0);
            // This service is found when the app calls discoverServices.
            shadowOf(gatt).addDiscoverableService(service);

            // This fires onConnectionStateChange and starts discovery. The idle lets the
            // main-thread work run, such as the toast.
            shadowOf(gatt).notifyConnection(sampler.getAddress());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Bluetooth Connected", app.toast());
            assertTrue(N2703Helper.isBT);
            // These are the exact bytes last written to the writable characteristic, which shows
            // that writing reached the device.
            assertArrayEquals(new byte[]{4, 0, 0, 0, 1, 0, 0, 0}, shadowOf(gatt).getLatestWrittenBytes());

            notifying.setValue("L(0003)(-14.2000)(2.00)(25.0)(NULL)(0)\r\n".getBytes(StandardCharsets.US_ASCII));
            // The first notification lets the app take the sampler's ID, 0003 here.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifying);
            app.until("the reading to be taken", () -> MainActivity.GetSysID().equals("0003"));
            // The same value is sent again once the ID has been taken, and the test then waits for
            // the flow and pressure line built from it.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifying);
            app.until("the Bluetooth reading on screen",
                    () -> app.text(R.id.txt_flow_press).equals("F:2.00(mL/min)P:-14.2000(psig)"));

            // Disconnection goes through onDisconnected and closes the GATT client. The app
            // reports it with a toast.
            shadowOf(gatt).notifyDisconnection(sampler.getAddress());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Bluetooth Disconnected", app.toast());
        }
    }
}
