package com.renridor.ble.callback;

public interface OnReceiverCallback {

    /**
     * 成功接收返回值
     *
     * @param value 成功接收返回值
     */
    void onRecive(byte[] value);


}
