/*
 * Opens My Zone and the speaker map from the main screen after writing a speaker configuration to
 * the Soundbar; configuration 0 leads to the plain screens and 6 to the height ones. The tests
 * tap, long-press and drag speaker images. They then check the distance steps, chime index and
 * speaker kinds the Soundbar stores, along with the images and map line on screen. Each open call
 * sets main, which later clicks such as the speaker map button reuse. Helpers find a popup's
 * ListView, one screen's own last dialog, and where the map line ends.
 */
package com.renridor.easyconnect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import soundbar.Soundbar;

/** J8 to J11 and J13: My Zone, the speaker map, and the master controls on those screens. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private final AppHarness harness = new AppHarness();
    private MainActivity main;

    @After
    public void tearDown() {
        harness.tearDown();
    }

    /** Connects to a soundbar of the given speaker configuration and opens a screen from the advanced tab. */
    private Activity open(int config, int button, int... speakerTypes) {
        // Builds a new phone and Soundbar on each call, so a test calls this form once.
        return open(harness.phone(true, true, true).soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C", speakerTypes), config, button);
    }

    private Activity open(Soundbar bar, int config, int button) {
        // The configuration is written before connecting, so the main screen already has it when
        // the button is clicked.
        bar.write(Utils.byteArrayMerger(CommandValue.SPEAKERS_CONFIG_SET, (byte) config));
        main = harness.connectToMain();
        harness.click(main, button);
        Activity screen = harness.follow(main);
        harness.idle(2_000);
        return screen;
    }

    /** A soundbar that lists its speakers in one frame, its two front left speakers at indices 10 and 1, 10 first. */
    private Soundbar twoFrontLefts(int rearLeft, int rearRight) {
        // The eleven kinds take indices 0 to 10; moving index 10 to the front gives 1, 2, 1, 9, 3,
        // rearLeft, rearRight, 2, 9, 3, 2, so the front left from index 10 is listed before the
        // one from index 1.
        Soundbar bar = harness.phone(true, true, true).soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C",
                2, 1, 9, 3, rearLeft, rearRight, 2, 9, 3, 2, 1);
        bar.speakers.add(0, bar.speakers.remove(10));
        bar.speakersInOneFrame = true;
        return bar;
    }

    /**
     * Opens My Zone and then the speaker map for a soundbar with two front left speakers: My Zone
     * shows them as several, and the map's popup offers both and chimes the second.
     */
    private Activity bothFrontLeftsAreKept(int config, int rearLeft, int rearRight) {
        Activity zone = open(twoFrontLefts(rearLeft, rearRight), config, R.id.optimize);
        assertEquals(R.drawable.visa_white_much, MainScreenTest.imageOf(zone.findViewById(R.id.iv_front_left)));
        harness.click(main, R.id.speaker_map);
        Activity map = harness.follow(main);
        harness.idle(2_000);
        harness.click(map, R.id.iv_front_left);
        // listIn is used because the popup's content view may wrap its list; picking row 1 selects
        // the second front left, which must chime index 1.
        ListView choices = listIn(shadowOf(harness.app).getLatestPopupWindow().getContentView());
        assertEquals("[Front Left1, Front Left2]", AppHarness.texts(choices).toString());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        harness.idle(500);
        assertEquals(1, bar().chimeIndex);
        return map;
    }

    private Soundbar bar() {
        return harness.soundbars.get(0);
    }

    /** The map line of the screen ends on the middle of the speaker image. */
    private static void assertLineTo(Activity screen, int speaker) {
        // The map line is drawn into a Canvas that only records each drawLine stop point. With
        // several lines the last one counts; with none the point stays 0,0.
        View mapLine = screen.findViewById(R.id.map_line);
        View image = screen.findViewById(speaker);
        float[] end = new float[2];
        mapLine.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, android.graphics.Paint paint) {
                end[0] = stopX;
                end[1] = stopY;
            }
        });
        // Each coordinate may be off the image center by at most 1 pixel: an image at x 100 with
        // width 60 needs an end x from 129 to 131.
        assertEquals(image.getX() + image.getWidth() / 2f, end[0], 1f);
        assertEquals(image.getY() + image.getHeight() / 2f, end[1], 1f);
    }

    /** A long press on a speaker, then a move to another place, in one gesture. */
    private void drag(Activity screen, int from, int to) {
        View layout = screen.findViewById(R.id.drag);
        View start = screen.findViewById(from);
        View end = screen.findViewById(to);
        long time = SystemClock.uptimeMillis();
        // Touch points are view centers taken from getX and width, so both views must share the
        // drag layout's coordinates for the gesture to land on them.
        float x = start.getX() + start.getWidth() / 2f, y = start.getY() + start.getHeight() / 2f;
        float x2 = end.getX() + end.getWidth() / 2f, y2 = end.getY() + end.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pause after ACTION_DOWN lets the long press fire before any move; the clock is read
        // again so the moves carry times after that pause.
        harness.idle(1_000);
        time = SystemClock.uptimeMillis();
        // The finger passes the midpoint, then reaches the target center and lifts there 100 ms
        // after the second reading.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static ListView listIn(View view) {
        // Depth-first: returns the view itself, or the first ListView among its descendants, or
        // null; the loop condition ends at once for a view that is not a ViewGroup.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The last dialog shown by the screen itself, not by the screens behind it. */
    private static Dialog dialogOf(Activity screen) {
        Dialog found = null;
        // Each shown dialog's context is unwrapped through base contexts until it is the screen or
        // no longer a ContextWrapper. A later match replaces an earlier one, and null is returned
        // if nothing matches.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != screen) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            found = context == screen ? dialog : found;
        }
        return found;
    }

    private String step(Activity screen) {
        // Reads the distance shown for the selected speaker, such as "3 ft".
        return ((TextView) screen.findViewById(R.id.tv_step)).getText().toString();
    }

    @Test
    public void myZoneSetsTheDistanceOfATappedSpeaker() {
        // Kinds 1, 2, 9, 3, 5, 8 under configuration 0 open MyZoneActivity; STEP_SET with 1, 9
        // then gives kind 1 a step of 9.
        Activity zone = open(0, R.id.optimize, 1, 2, 9, 3, 5, 8);
        assertTrue(zone instanceof MyZoneActivity);
        assertEquals("Back Left", ((TextView) zone.findViewById(R.id.tv_left_back)).getText().toString());
        bar().write(Utils.byteArrayMerger(CommandValue.STEP_SET, new byte[]{1, 9}));
        assertEquals(R.drawable.visa_white, MainScreenTest.imageOf(zone.findViewById(R.id.iv_front_left)));
        assertEquals(R.drawable.visa_gray, MainScreenTest.imageOf(zone.findViewById(R.id.iv_back_left)));

        harness.click(zone, R.id.iv_front_left);
        // The asserts fix three steps per foot: 9 shows 3 ft and 12 shows 4 ft. Add raises the
        // step by 3, minus lowers it by 3, and renew resets it to 0.
        assertEquals("3 ft", step(zone));
        assertLineTo(zone, R.id.iv_front_left);
        harness.click(zone, R.id.iv_add);
        assertEquals(12, bar().step(1));
        assertEquals("4 ft", step(zone));
        harness.click(zone, R.id.iv_minus);
        assertEquals(9, bar().step(1));
        harness.click(zone, R.id.renew);
        assertEquals(0, bar().step(1));
        assertEquals("0 ft", step(zone));

        // The horn chimes the selected speaker: the subwoofer, kind 3, at index 3 of the list.
        harness.click(zone, R.id.iv_sub);
        harness.click(zone, R.id.iv_horn);
        assertEquals(3, bar().chimeIndex);
        assertLineTo(zone, R.id.iv_sub);
        harness.click(zone, R.id.iv_ok);
        assertTrue(zone.isFinishing());
    }

    @Test
    public void myZoneForHeightConfigurationsSetsTheTopSpeakers() {
        // Under configuration 6 with kinds 14 and 15, the back slots become the top speakers. Two
        // adds from 0 give kind 14 a step of 6, shown as 2 ft, and the horn chimes index 4, where
        // kind 14 sits.
        Activity zone = open(6, R.id.optimize, 1, 2, 9, 3, 14, 15);
        assertTrue(zone instanceof MyZoneConfigActivity);
        assertEquals("Top Left", ((TextView) zone.findViewById(R.id.tv_left_back)).getText().toString());
        assertEquals(R.drawable.visa_white, MainScreenTest.imageOf(zone.findViewById(R.id.iv_back_right)));

        harness.click(zone, R.id.iv_back_left);
        assertEquals("0 ft", step(zone));
        assertLineTo(zone, R.id.iv_back_left);
        harness.click(zone, R.id.iv_add);
        harness.click(zone, R.id.iv_add);
        assertEquals(6, bar().step(14));
        assertEquals("2 ft", step(zone));
        harness.click(zone, R.id.iv_horn);
        assertEquals(4, bar().chimeIndex);
    }

    @Test
    public void twoSpeakersOfAKindInOneFrameAreBothKept() {
        assertTrue(bothFrontLeftsAreKept(0, 5, 8) instanceof SpeakMapSetActivity);
    }

    @Test
    public void twoSpeakersOfAKindInOneFrameAreBothKeptForHeightConfigurations() {
        assertTrue(bothFrontLeftsAreKept(6, 14, 15) instanceof SpeakMapHeightActivity);
    }

    @Test
    public void speakerMapChimesAndMovesASpeaker() {
        // Kinds 1, 2, 9, 3, 1 list two front lefts, at indices 0 and 4, so the front left slot
        // shows visa_white_much and the pick of the second chimes 4.
        Activity map = open(0, R.id.speaker_map, 1, 2, 9, 3, 1);
        assertTrue(map instanceof SpeakMapSetActivity);
        assertEquals(R.drawable.visa_white_much, MainScreenTest.imageOf(map.findViewById(R.id.iv_front_left)));
        assertEquals(R.drawable.visa_gray, MainScreenTest.imageOf(map.findViewById(R.id.iv_left)));

        harness.click(map, R.id.iv_front_left);
        ListView choices = listIn(shadowOf(harness.app).getLatestPopupWindow().getContentView());
        assertEquals("[Front Left1, Front Left2]", AppHarness.texts(choices).toString());
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        harness.idle(500);
        assertEquals(4, bar().chimeIndex);

        harness.click(map, R.id.iv_center);
        assertEquals(1, bar().chimeIndex);
        // Dragging the center speaker (index 1) onto the empty left slot must, after the wait,
        // store kind 5 in that speaker's entry and turn the left slot white.
        drag(map, R.id.iv_center, R.id.iv_left);
        harness.idle(4_000);
        assertEquals(5, bar().speakers.get(1)[1]);
        assertEquals(R.drawable.visa_white, MainScreenTest.imageOf(map.findViewById(R.id.iv_left)));
    }

    @Test
    public void heightSpeakerMapMovesATopSpeaker() {
        Activity map = open(6, R.id.speaker_map, 1, 2, 9, 3, 14, 15);
        assertTrue(map instanceof SpeakMapHeightActivity);
        assertEquals("Top Right", ((TextView) map.findViewById(R.id.tv_right_back)).getText().toString());
        assertEquals(R.drawable.visa_white, MainScreenTest.imageOf(map.findViewById(R.id.iv_back_left)));

        // The top left speaker, kind 14 at index 4, is moved to the left slot and stored as kind
        // 5; tapping it there still chimes index 4.
        drag(map, R.id.iv_back_left, R.id.iv_left);
        harness.idle(6_000);
        assertEquals(5, bar().speakers.get(4)[1]);
        assertEquals(R.drawable.visa_white, MainScreenTest.imageOf(map.findViewById(R.id.iv_left)));
        harness.click(map, R.id.iv_left);
        assertEquals(4, bar().chimeIndex);
    }

    @Test
    public void theMasterControlsAndTheLostConnectionWorkOnTheMapScreens() {
        // The same volume, mute and power controls work on the My Zone screen; dialogOf picks the
        // zone's own power dialog, not one from the main screen behind it.
        Activity zone = open(0, R.id.optimize, 1, 2, 9);
        SeekBar volume = zone.findViewById(R.id.seek_bar_main);
        MainScreenTest.slide(volume, 70);
        harness.idle(500);
        assertEquals(70, bar().get(CommandValue.MAIN_VOLUME_SET[1]));

        harness.click(zone, R.id.btn_mute);
        assertEquals(1, bar().get(CommandValue.MUTE_SET[1]));
        assertEquals(R.drawable.mute, MainScreenTest.imageOf(zone.findViewById(R.id.btn_mute)));

        bar().pressPowerKey();
        harness.idle(100);
        Dialog power = dialogOf(zone);
        assertTrue(power.isShowing());
        power.findViewById(R.id.tv_start_up).performClick();
        harness.idle(500);
        assertEquals(1, bar().get(CommandValue.POWER_SET[1]));

        // Out of range, the lost-connection dialog shows; confirming it must start
        // BluetoothActivity and finish the zone.
        bar().takeOutOfRange();
        harness.idle(1_000);
        Dialog lost = AppHarness.latestDialog();
        assertTrue(lost.isShowing());
        // Drains any intent started earlier so the next call returns only the one started by
        // tv_sure.
        shadowOf(zone).getNextStartedActivity();
        lost.findViewById(R.id.tv_sure).performClick();
        Intent restart = shadowOf(zone).getNextStartedActivity();
        assertEquals(BluetoothActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(zone.isFinishing());
    }
}
