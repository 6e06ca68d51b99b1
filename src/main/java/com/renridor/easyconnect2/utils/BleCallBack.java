/*
 * Handles connection callbacks from the BLE library. When a device becomes ready, it is added once
 * to EasyApp.readDevices and notifications are turned on for it. Each notified characteristic
 * value is then posted as a raw byte array on the default EventBus.
 */
package com.renridor.easyconnect2.utils;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renridor.easyconnect2.EasyApp;

import org.greenrobot.eventbus.EventBus;

public class BleCallBack extends BleConnectCallback<BleDevice> {
    @Override
    public void onConnectionChanged(BleDevice device) {
    }

    @Override
    public void onReady(BleDevice device) {
        super.onReady(device);
        // The contains check stops a device already in readDevices from having notifications
        // enabled a second time.
        if (EasyApp.readDevices.contains(device)) {
            return;
        }
        EasyApp.readDevices.add(device);
        EasyApp.ble.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // Subscribers receive only the byte array; the event does not say which device
                // sent it.
                EventBus.getDefault().post(characteristic.getValue());
            }
        });
    }
}
