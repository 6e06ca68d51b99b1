/*
 * Stand-in for the BLE library's entry point (the library is not served by any registry here).
 * It has only the members the app calls and talks to the soundbar stand-in (soundbar.Soundbar)
 * instead of a radio: a scan, while the phone's Bluetooth LE is on, reports each soundbar that is in
 * range at any time until stopScan, once; connect links to it; notify
 * callbacks are kept per device and characteristic and get each frame the soundbar sends; writes
 * go out in order, each after its delay. Every callback runs on the main thread.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.queue.RequestTask;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import soundbar.Soundbar;

public class Ble {
    private static final int RSSI = -60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private final Object writeToken = new Object();
    private final Context context;
    private final UUID serviceUuid;
    private final UUID notifyUuid;
    private final Map<String, BleDevice> devices = new HashMap<>();
    private final Map<String, Soundbar> links = new HashMap<>();
    private final Map<String, BleConnectCallback<BleDevice>> connectCallbacks = new HashMap<>();
    private final Map<String, BleNotifyCallback<BleDevice>> notifyCallbacks = new HashMap<>();
    private long queueEnd;

    private Ble(Context context, UUID serviceUuid, UUID notifyUuid) {
        this.context = context;
        this.serviceUuid = serviceUuid;
        this.notifyUuid = notifyUuid;
    }

    /** The soundbar notifies on notifyUuid of serviceUuid. */
    public static Ble create(Context context, UUID serviceUuid, UUID notifyUuid) {
        return new Ble(context, serviceUuid, notifyUuid);
    }

    public void startScan(BleScanCallback<BleDevice> callback) {
        handler.removeCallbacksAndMessages(scanToken);
        Set<String> found = new HashSet<>();
        handler.postAtTime(() -> scan(callback, found), scanToken, SystemClock.uptimeMillis() + 100);
    }

    /** Reports the soundbars newly in range and looks again soon; a scan ends when the radio is off. */
    private void scan(BleScanCallback<BleDevice> callback, Set<String> found) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
        for (Soundbar bar : Soundbar.inRange()) {
            if (found.add(bar.address)) {
                // Each soundbar is reported with a fixed RSSI of -60 and an empty scan record,
                // whereas a real Bluetooth LE scan passes the measured signal strength and the
                // bytes the device advertised.
                callback.onLeScan(device(bar), RSSI, new byte[0]);
            }
        }
        handler.postAtTime(() -> scan(callback, found), scanToken, SystemClock.uptimeMillis() + 100);
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(scanToken);
    }

    public void connect(BleDevice device, BleConnectCallback<BleDevice> callback) {
        String address = device.getBleAddress();
        connectCallbacks.put(address, callback);
        handler.post(() -> {
            Soundbar bar = Soundbar.find(address);
            if (!links.containsKey(address) && bar != null) {
                bar.connect(new Soundbar.Link() {
                    @Override
                    public void onNotify(byte[] frame) {
                        handler.post(() -> notifyFrame(address, frame));
                    }

                    @Override
                    public void onLost() {
                        handler.post(() -> lost(address));
                    }
                });
                links.put(address, bar);
            }
            BleDevice known = devices.computeIfAbsent(address, key -> device);
            known.setConnected(links.containsKey(address));
            callback.onConnectionChanged(known);
            if (known.isConnected()) {
                callback.onReady(known);
            }
        });
    }

    public void enableNotify(BleDevice device, boolean enable, BleNotifyCallback<BleDevice> callback) {
        enableNotifyByUuid(device, enable, serviceUuid, notifyUuid, callback);
    }

    public void enableNotifyByUuid(BleDevice device, boolean enable, UUID serviceUuid, UUID characteristicUuid,
                                   BleNotifyCallback<BleDevice> callback) {
        String key = device.getBleAddress() + "/" + serviceUuid + "/" + characteristicUuid;
        if (enable) {
            notifyCallbacks.put(key, callback);
            handler.post(() -> callback.onNotifySuccess(device));
        } else if (notifyCallbacks.remove(key) != null) {
            handler.post(() -> callback.onNotifyCanceled(device));
        }
    }

    public void writeQueueDelay(long delay, RequestTask task) {
        queueEnd = Math.max(SystemClock.uptimeMillis(), queueEnd) + delay;
        handler.postAtTime(() -> {
            Soundbar bar = links.get(task.getAddress());
            if (bar != null) {
                bar.write(task.getData());
            }
        }, writeToken, queueEnd);
    }

    public void released() {
        handler.removeCallbacksAndMessages(scanToken);
        handler.removeCallbacksAndMessages(writeToken);
        for (Map.Entry<String, Soundbar> link : links.entrySet()) {
            link.getValue().disconnect();
            devices.get(link.getKey()).setConnected(false);
        }
        links.clear();
        connectCallbacks.clear();
        notifyCallbacks.clear();
    }

    private BleDevice device(Soundbar bar) {
        if (!devices.containsKey(bar.address)) {
            devices.put(bar.address, new BleDevice(bar.address, bar.name));
        }
        return devices.get(bar.address);
    }

    private void notifyFrame(String address, byte[] frame) {
        BleNotifyCallback<BleDevice> callback = notifyCallbacks.get(address + "/" + serviceUuid + "/" + notifyUuid);
        if (callback != null && links.containsKey(address)) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(notifyUuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.setValue(frame);
            callback.onChanged(devices.get(address), characteristic);
        }
    }

    private void lost(String address) {
        if (links.remove(address) == null) {
            return;
        }
        BleDevice device = devices.get(address);
        device.setConnected(false);
        BleConnectCallback<BleDevice> callback = connectCallbacks.get(address);
        if (callback != null) {
            callback.onConnectionChanged(device);
        }
    }
}
