/*
 * One eagerly created instance registers itself with the default EventBus in its constructor, so
 * byte[] events posted there reach onReceive on the main thread for as long as the process lives.
 * Writes check the app-wide EasyApp.ble and the device held by BleSingle, then queue the bytes for
 * that device's address. Listeners live in one shared map and are added or dropped by their key.
 */
package com.renridor.ble;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;

import com.renridor.ble.callback.OnReceiverCallback;
import com.renridor.ble.callback.OnWriteCallback;
import com.renridor.easyconnect2.EasyApp;
import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通过应用已建立的 BLE 连接（EasyApp.ble 与 BleSingle 的设备）收发数据。
 * 收到的每一帧按十六进制前缀分发给注册的监听。
 */
public class BLEController {
    private static final BLEController ourInstance = new BLEController();

    /**
     * Keys are compared with the Utils.bytesToHexString output, which is uppercase with two digits
     * per byte, so a key such as 5a never matches. Registering a key that already exists replaces
     * its callback.
     */
    private final Map<String, OnReceiverCallback> mReceivers = new HashMap<>();

    public static BLEController getInstance() {
        return ourInstance;
    }

    private BLEController() {
        EventBus.getDefault().register(this);
    }

    public void writeBuffer(byte[] value, OnWriteCallback callback) {
        BleDevice device = BleSingle.getInstance().getBleDevice();
        if (EasyApp.ble == null || device == null || !device.isConnected()) {
            callback.onFailed(OnWriteCallback.FAILED_BLUETOOTH_DISABLE);
            return;
        }
        EasyApp.ble.writeQueueDelay(EasyApp.delayTime, RequestTask.newWriteTask(device.getBleAddress(), value));
        // onSuccess means only that the write was queued, not that the device received it.
        callback.onSuccess();
    }

    public void registReciveListener(String key, OnReceiverCallback callback) {
        mReceivers.put(key, callback);
    }

    public void unregistReciveListener(String key) {
        mReceivers.remove(key);
    }

    public String bytesToHexString(byte[] bytes) {
        return Utils.bytesToHexString(bytes);
    }

    /**
     * 主界面把通知收到的每一帧发到 EventBus。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(byte[] value) {
        String hex = bytesToHexString(value);
        // Iterating over a copy lets a callback register or unregister listeners during dispatch.
        // Every matching prefix fires, in HashMap order: a frame 5A01 reaches both the key 5A and
        // the key 5A01.
        for (Map.Entry<String, OnReceiverCallback> receiver : new HashMap<>(mReceivers).entrySet()) {
            if (hex.startsWith(receiver.getKey())) {
                receiver.getValue().onRecive(value);
            }
        }
    }
}
