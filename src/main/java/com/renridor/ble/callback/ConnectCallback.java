/*
 * Listener told whether a connection attempt succeeded or failed.
 */
package com.renridor.ble.callback;

public interface ConnectCallback {

    /**
     * 调用连接时，连接成功以后的回调。
     */
    void onConnSuccess();

    /**
     * 连接失败时的回调。
     */
    void onConnFailed();

}
