/*
 * Process-wide holder for the selected BLE device and the speaker layout string. It also provides
 * one shared write callback that only logs successful writes. The layout starts as
 * SPEAK_CONFIG_5_1, and getSpeakerConfigIs_1_2 reports whether it is one of the three _1_2
 * layouts.
 */
package com.renridor.easyconnect2.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class BleSingle {

    public static final String KEY_MAIN = "key_main";
    public static final String KEY_DATA = "key_data";

    public boolean isSoundSend = true;

    private BleDevice bleDevice;

    private String speakerConfig = CommandValue.SPEAK_CONFIG_5_1; // 默认值

    private BleSingle() {
    }

    public String getSpeakerConfig() {
        return speakerConfig;
    }

    public boolean getSpeakerConfigIs_1_2() {
        // Calls equals on the stored string, so setSpeakerConfig must not be given null or this
        // throws NullPointerException.
        if (speakerConfig.equals(CommandValue.SPEAK_CONFIG_5_1_2) || speakerConfig.equals(CommandValue.SPEAK_CONFIG_3_1_2)||speakerConfig.equals(CommandValue.SPEAK_CONFIG_4_1_2)) {
            return true;
        } else {
            return false;
        }
    }

    public void setSpeakerConfig(String speakerConfig) {
        this.speakerConfig = speakerConfig;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily. JVM class initialization yields exactly one instance even if first calls happen at
     * the same time.
     */
    private static class BleManagerHolder {
        private static final BleSingle sBleManager = new BleSingle();
    }

    public static BleSingle getInstance() {
        return BleSingle.BleManagerHolder.sBleManager;
    }

    /**
     * One callback object shared by all users; on success it logs under the tag "TAG" and does
     * nothing else.
     */
    public BleWriteCallback<BleDevice> callback = new BleWriteCallback<BleDevice>() {
        @Override
        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
            Log.i("TAG", "onWriteSuccess");
        }
    };
}
