/*
 * Listener that receives each scanned device with its signal strength and raw advertisement bytes.
 */
package com.renridor.ble.callback;

import android.bluetooth.BluetoothDevice;

public interface ScanCallback {

    /**
     * 扫描到设备的数据
     */
    void onScanning(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);

    /**
     * 开始本次扫描时回调的方法
     */
    void onSuccess();

}
