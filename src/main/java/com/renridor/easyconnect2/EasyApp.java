/*
 * Holds process-wide state in static fields that the activities read and write directly. This
 * includes the Ble instance, device lists shared between screens, a main-thread Handler and
 * default audio settings. onCreate runs before any activity, so ble and context are set before the
 * scan screens use them.
 */
package com.renridor.easyconnect2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.renridor.easyconnect2.model.SpeakerVolItemData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EasyApp extends Application {

    public static Context context;

    public static List<SpeakerVolItemData> speakerVolListData = new ArrayList<>();
    public static List<BleDevice> connectDevices = new ArrayList<>();
    public static List<BleDevice> readDevices = new ArrayList<>();

    /**
     * Read by BlueListActivity to seed its device list.
     */
    public static List<BleDevice> searchDevices = new ArrayList<>();
    /**
     * Holds addresses; BlueListActivity compares entries with getBleAddress to skip devices during
     * its scan.
     */
    public static List<String> searchDevicesName = new ArrayList<>();
    /**
     * Created when the class loads on the main thread as the Application starts, so tasks posted
     * to it run on the UI thread.
     */
    public static Handler handler = new Handler();


    /**
     * Parsed with UUID.fromString here and in both activities; a malformed value would throw
     * IllegalArgumentException.
     */
    public static final String BLUETOOTH_S = "97ded94c-b564-48ab-ba96-7e1d2daa0edd";
    public static final String BLUETOOTH_NOTIFY_C = "a4a8d442-b8d0-404c-a0fb-f120115acf5e";

    public static final String BLUETOOTH_NOTIFY_D = "2D513513-694A-4751-8366-F6EE79B5F0AB";

    public static long delayTime = 5;
    public static int volume = 30;
    public static boolean isMute = false;

    public static Ble ble;

    public static String TAG = "TEST";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Creates the Ble instance with the service and notify characteristic UUIDs.
        ble = Ble.create(this, UUID.fromString(BLUETOOTH_S), UUID.fromString(BLUETOOTH_NOTIFY_C));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static String REFRESH = "refresh";
    public static String RESET = "reset";
    public static String SCAN = "SCAN";
    public static String CONFIG = "config";


}
