/*
 * Opens a GATT connection and walks the device through a fixed order of steps, all driven by
 * gattCallback. A connection leads to discoverServices; discovery picks the characteristics from
 * the sampler's service, enables notifications and writes the configuration descriptor; a
 * successful descriptor write reports onNotifyEnabled. Each notified value then goes to
 * onDataReceived. The fields bluetoothGatt, notifyCharacteristic and writeCharacteristic carry
 * this state between callbacks, and write() depends on discovery having filled
 * writeCharacteristic.
 */
package com.example.n270x;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

/**
 * GATT link to the sampler: connects, finds the sampler's service, turns on notifications and
 * reports each step and each value received to the callback.
 */
public class BleManager {
    /**
     * The service the scan filters on.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("00001000-0000-1000-8000-00805F9B34FB");
    /**
     * onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE to this descriptor, and
     * onDescriptorWrite reports success only for this UUID.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface BleCallback {
        void onConnected();

        void onDisconnected();

        void onNotifyEnabled();

        void onDataReceived(byte[] data);

        void onServiceReady();
    }

    private final Context context;
    private final BleCallback callback;
    /**
     * Set by connect(); write() does nothing while it is null.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;

    public BleManager(Context context, BleCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * With autoConnect false this is a single direct attempt. The outcome arrives later at
     * gattCallback.onConnectionStateChange.
     */
    public void connect(BluetoothDevice device) {
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Data is dropped without notice until discovery has found a writable characteristic. The
     * result of the write is not reported back.
     */
    public void write(byte[] data) {
        if (bluetoothGatt == null || writeCharacteristic == null) {
            return;
        }
        writeCharacteristic.setValue(data);
        bluetoothGatt.writeCharacteristic(writeCharacteristic);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // onConnected is reported before the services are known, so writes made from it
                // are still dropped.
                callback.onConnected();
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                callback.onDisconnected();
                // close releases this GATT client, so reconnecting needs a new connect() call.
                gatt.close();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // When the device lacks the service, nothing more is reported: onServiceReady and
            // onNotifyEnabled never fire.
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) {
                return;
            }
            // The characteristics are told apart by what they can do: one notifies, one is written.
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                // The first match wins for each role. A characteristic that both notifies and is
                // writable can fill both fields.
                if (notifyCharacteristic == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notifyCharacteristic = characteristic;
                }
                if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    writeCharacteristic = characteristic;
                }
            }
            // This fires even when no notifying characteristic was found, and before notifications
            // are on.
            callback.onServiceReady();
            if (notifyCharacteristic == null) {
                return;
            }
            // This only enables delivery on this side. The descriptor write that follows asks the
            // device to send notifications.
            gatt.setCharacteristicNotification(notifyCharacteristic, true);
            BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
            // Without the descriptor, the device is never asked to notify and onNotifyEnabled
            // never fires.
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // A failed descriptor write reports nothing to the callback.
            if (CLIENT_CONFIG_UUID.equals(descriptor.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                callback.onNotifyEnabled();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // One onDataReceived call is made per notification, with the characteristic's current
            // value.
            callback.onDataReceived(characteristic.getValue());
        }
    };
}
