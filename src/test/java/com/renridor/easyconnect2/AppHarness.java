package com.renridor.easyconnect2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renridor.easyconnect2.utils.BleSingle;
import com.renridor.easyconnect2.utils.CommandValue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import soundbar.Soundbar;

/**
 * Does the phone's and the user's part around the app: Bluetooth LE present and on, location
 * granted, soundbar stand-ins in range; starts activities the way Android does and follows each
 * activity the app itself starts. Shared by the tests and the start.
 */
public class AppHarness {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Soundbar> soundbars = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public AppHarness phone(boolean bleFeature, boolean bluetoothOn, boolean locationGranted) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, bleFeature);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        if (locationGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return this;
    }

    /** A soundbar in range with one speaker of each given type. */
    public Soundbar soundbar(String name, String address, int... speakerTypes) {
        Soundbar bar = new Soundbar(name, address);
        for (int type : speakerTypes) {
            bar.pair(type);
        }
        soundbars.add(bar.putInRange());
        return bar;
    }

    /** A 5.1 soundbar: front left, center, front right, sub, surround left and right. */
    public Soundbar soundbar51() {
        return soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C", 1, 2, 9, 3, 5, 8);
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    public BluetoothActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(BluetoothActivity.class, launcher);
    }

    /** Starts the activity that {@code from} asked for last, or returns null. */
    @SuppressWarnings("unchecked")
    public Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app with the phone ready and follows it to MainActivity. */
    public MainActivity connectToMain() {
        BluetoothActivity bluetooth = launch();
        idle(12_000);
        MainActivity main = (MainActivity) follow(bluetooth);
        idle(10_000);
        return main;
    }

    /** Leaves an activity as the back key does: it finishes and is destroyed. */
    public void leave(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                activity.finish();
                controller.pause().stop().destroy();
            }
        }
    }

    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1_000);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Ends every activity and soundbar link, so that no state reaches the next test. */
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        for (Soundbar bar : soundbars) {
            bar.takeOutOfRange();
        }
        if (EasyApp.ble != null) {
            EasyApp.ble.released();
        }
        EventBus.getDefault().removeAllStickyEvents();
        BleSingle.getInstance().setSpeakerConfig(CommandValue.SPEAK_CONFIG_5_1);
        EasyApp.readDevices.clear();
        idle(60_000);
    }
}
