/*
 * Each test sets up the phone through AppHarness, places one or more soundbars in range, launches
 * the app and moves Robolectric's main looper forward by fixed amounts so that scans, connections
 * and timeouts run to completion. Screens the app starts are opened with harness.follow, and
 * results are read from views, toasts, dialogs, and the intents or permissions the activities
 * requested.
 */
package com.renridor.easyconnect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.utils.CommandValue;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import soundbar.Soundbar;

/** J1, J2 and J12: finding and connecting the soundbar, the lost connection, the speaker list. */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own harness and
     * soundbar list.
     */
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        // Runs even after a failed assertion, stopping activities, soundbar links, the BLE object
        // and shared static state before the next test.
        harness.tearDown();
    }

    @Test
    public void oneSoundbarIsConnectedAndOpensTheMainScreen() {
        harness.phone(true, true, true).soundbar51();
        // Launches, idles 12 s for the scan and connection, follows to the next activity and idles
        // 10 s more; a null result means no MainActivity was started.
        MainActivity main = harness.connectToMain();
        assertNotNull(main);
        // The header reads Connected: followed by the soundbar's advertised name.
        assertEquals("Connected: Easy Soundbar", ((TextView) main.findViewById(R.id.tv_connect)).getText().toString());
    }

    @Test
    public void noSoundbarOffersAnotherScanThatFindsOne() {
        // No soundbar is put in range, so the first scan finds nothing.
        harness.phone(true, true, true);
        BluetoothActivity bluetooth = harness.launch();
        // Nine seconds lets the scan end. By then the retry button and the empty-result text are
        // shown and no screen has been started.
        harness.idle(9_000);
        assertEquals(View.VISIBLE, bluetooth.findViewById(R.id.btn_again).getVisibility());
        assertEquals(View.VISIBLE, bluetooth.findViewById(R.id.tx_no).getVisibility());
        assertNull(shadowOf(bluetooth).getNextStartedActivity());

        bluetooth.findViewById(R.id.btn_again).performClick();
        // The button hides as soon as it is clicked, before any idling.
        assertEquals(View.GONE, bluetooth.findViewById(R.id.btn_again).getVisibility());
        harness.idle(2_000);
        // The soundbar appears two seconds into the new scan and is found within the following ten
        // seconds.
        harness.soundbar51();
        harness.idle(10_000);
        assertTrue(harness.follow(bluetooth) instanceof MainActivity);
    }

    @Test
    public void withoutBluetoothLeTheAppSaysSoAndEnds() {
        harness.phone(false, true, true).soundbar51();
        BluetoothActivity bluetooth = harness.launch();
        // Checked straight after launch with no idling, so the refusal happens during activity
        // setup.
        assertEquals(bluetooth.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(bluetooth.isFinishing());
    }

    @Test
    public void bluetoothOffAsksToEnableAndScansOnTheAnswer() {
        harness.phone(true, false, true).soundbar51();
        BluetoothActivity bluetooth = harness.launch();
        // With the adapter off, the activity starts the system enable request for a result instead
        // of scanning.
        Intent ask = shadowOf(bluetooth).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        // After the request is declined, the activity still shows the retry button once nine
        // seconds have passed.
        shadowOf(bluetooth).receiveResult(ask, Activity.RESULT_CANCELED, null);
        harness.idle(9_000);
        assertEquals(View.VISIBLE, bluetooth.findViewById(R.id.btn_again).getVisibility());

        // Once the adapter is on, retrying connects and opens the main screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bluetooth.findViewById(R.id.btn_again).performClick();
        harness.idle(12_000);
        assertTrue(harness.follow(bluetooth) instanceof MainActivity);
    }

    @Test
    public void missingLocationPermissionIsAskedAndTheScanStartsWhenGranted() {
        harness.phone(true, true, false).soundbar51();
        BluetoothActivity bluetooth = harness.launch();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(bluetooth).getLastRequestedPermission().requestedPermissions[0]);
        // Discards anything the launch itself started, so the check below sees only what the
        // twelve seconds of waiting produce.
        shadowOf(bluetooth).getNextStartedActivity();
        harness.idle(12_000);
        // While the permission is missing, no screen is started.
        assertNull(shadowOf(bluetooth).getNextStartedActivity());

        // The permission is granted on the application before the result callback is called by
        // hand, so any check of it inside the callback sees it as granted.
        shadowOf(harness.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bluetooth.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        harness.idle(12_000);
        assertTrue(harness.follow(bluetooth) instanceof MainActivity);
    }

    @Test
    public void severalSoundbarsAreListedAndTheTappedOneIsConnected() {
        harness.phone(true, true, true).soundbar51();
        // A second soundbar in range makes the app show a list instead of connecting directly.
        Soundbar second = harness.soundbar("Living Room", "C4:7F:51:0A:1B:99", 1, 9);
        BluetoothActivity bluetooth = harness.launch();
        harness.idle(9_000);
        BlueListActivity list = (BlueListActivity) harness.follow(bluetooth);
        harness.idle(1_000);
        RecyclerView rows = list.findViewById(R.id.rv_listview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows appear in the order the soundbars were put in range, each showing its address and a
        // Connect label.
        assertEquals("[C4:7F:51:0A:1B:2C, Connect, C4:7F:51:0A:1B:99, Connect]", AppHarness.texts(rows).toString());

        // Child 1 is the second soundbar's row. While the link is made, the dialog shows only the
        // connecting text.
        rows.getChildAt(1).performClick();
        assertEquals("[" + list.getString(R.string.connecting) + "]",
                AppHarness.texts(AppHarness.latestDialog().getWindow().getDecorView()).toString());
        harness.idle(5_000);
        MainActivity main = (MainActivity) harness.follow(list);
        assertEquals("Connected: Living Room", ((TextView) main.findViewById(R.id.tv_connect)).getText().toString());
        // The list finishes itself after starting the main screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void leavingTheListWhileConnectingEndsTheConnecting() {
        harness.phone(true, true, true).soundbar51();
        harness.soundbar("Living Room", "C4:7F:51:0A:1B:99", 1, 9);
        BluetoothActivity bluetooth = harness.launch();
        harness.idle(9_000);
        BlueListActivity list = (BlueListActivity) harness.follow(bluetooth);
        harness.idle(1_000);
        ((RecyclerView) list.findViewById(R.id.rv_listview)).getChildAt(1).performClick();
        harness.idle(500);
        // Leaving half a second into the connection attempt finishes and destroys the list.
        harness.leave(list);
        harness.idle(10_000);
        // A zero next-task time means the main looper holds no scheduled work, so nothing from the
        // abandoned connection is still pending.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aLostConnectionShowsTheDialogOnTheMainScreen() {
        // soundbar51 returns the soundbar, so pair adds one more speaker to it before connecting.
        harness.phone(true, true, true).soundbar51().pair(6);
        MainActivity main = harness.connectToMain();
        harness.idle(10_000);
        // Taking the soundbar out of range drops the link while the main screen is open.
        harness.soundbars.get(0).takeOutOfRange();
        harness.idle(1_000);
        assertTrue(AppHarness.latestDialog().isShowing());
        assertNotNull(AppHarness.latestDialog().findViewById(R.id.tv_sure));
        // Besides the dialog being shown, the shared static connectMessage now holds the
        // not-connected text.
        assertEquals("Not Connected", com.renridor.ble.callback.BleConstant.connectMessage);
    }

    @Test
    public void theSpeakerListNamesEachSpeakerTheSoundbarReports() {
        // A soundbar with just two speakers, so the list should show exactly two names.
        harness.phone(true, true, true).soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C", 1, 3);
        harness.connectToMain();
        harness.idle(10_000);
        // The speaker list is started directly with an explicit intent rather than reached from
        // the main screen.
        SpeakerListActivity list = harness.start(SpeakerListActivity.class, new Intent(harness.app, SpeakerListActivity.class));
        harness.idle(1_000);
        // Texts come in layout order: the back button's label, then one name for each reported
        // speaker.
        assertEquals("[Back, SPEAKER_TYPE_LEFT_FRONT, SPEAKER_TYPE_SUBWOOFER]",
                AppHarness.texts(list.getWindow().getDecorView()).toString());
        list.findViewById(R.id.back).performClick();
        // The back button finishes the activity.
        assertTrue(list.isFinishing());
    }
}
