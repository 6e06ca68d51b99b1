/*
 * Adapts the platform's legacy LE scan callback to ScanCallback. Each scan result (device, signal
 * strength and raw advertisement record) is passed on unchanged, and results are dropped when no
 * callback was given.
 */
package com.renridor.ble.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDeviceScanCallback implements BluetoothAdapter.LeScanCallback {
    private ScanCallback mScanCallback;

    public BleDeviceScanCallback(ScanCallback callback) {
        mScanCallback = callback;
    }

    @Override
    public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

        if (mScanCallback != null) {
            mScanCallback.onScanning(bluetoothDevice, rssi, scanRecord);
        }
    }
}
