package com.renridor.ble.callback;

public interface OnWriteCallback {
    /**
     * 错误码 : 蓝牙不可用
     */
    static int FAILED_BLUETOOTH_DISABLE = 0x01;

    /**
     * 错误码 : 没有找到指定服务
     */
    static int FAILED_INVALID_SERVICE = 0x02;
    /**
     * 错误码 : 没有找到指定特征
     */
    static int FAILED_INVALID_CHARACTER = 0x03;

    /**
     * 错误码 : 操作失败
     */
    static int FAILED_OPERATION = 0x05;

    /**
     * 写入指令成功
     */
    void onSuccess();

    /**
     * 写入指令失败，状态码如下：
     * int FAILED_BLUETOOTH_DISABLE = 0x01;
     * int FAILED_INVALID_SERVICE = 0x02;
     * int FAILED_INVALID_CHARACTER = 0x03;
     * int FAILED_OPERATION = 0x05;
     *
     * @param failCode 失败码
     */
    void onFailed(int failCode);
}
