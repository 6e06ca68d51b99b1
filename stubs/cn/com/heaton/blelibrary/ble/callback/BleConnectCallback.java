/* Stand-in for the BLE library's connect callback: a state change, then ready once connected. */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onReady(T device) {
    }
}
