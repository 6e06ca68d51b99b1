/*
 * Process-wide mutable connection status text and connected flag.
 */
package com.renridor.ble.callback;

public class BleConstant {
    public static String connectMessage = "Not Connected";
    public static boolean connectEd=false;
}
