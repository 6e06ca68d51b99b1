/*
 * Checks the rules the screen tests rely on, each in isolation. These cover frame matching,
 * merging and hex text in Utils, the row numbering of each configuration list, a write failing
 * with no connection, when DragerViewLayout reports a drop, and when MySpinner reports a pick. The
 * layout and spinner tests build their views on a bare Activity rather than through the harness.
 */
package com.renridor.easyconnect2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renridor.ble.BLEController;
import com.renridor.ble.callback.OnWriteCallback;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;
import com.renridor.easyconnect2.widget.DragerViewLayout;
import com.renridor.easyconnect2.widget.MySpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: frame matching, the configuration lists, writes, drags and picks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void framesAreMatchedWhereAValueFollowsAndMerged() {
        // A pattern made of the frame's first three bytes matches. A pattern longer than the
        // frame, as in the one-byte case below, does not.
        byte[] frame = {0x02, 0x0C, 0x02, 0x03, 0x01};
        assertTrue(Utils.isIncludeByteArray(frame, new byte[]{0x02, 0x0C, 0x02}));
        assertFalse(Utils.isIncludeByteArray(frame, CommandValue.MUTE_REPLY));
        assertTrue(Utils.isIncludeByteArray(new byte[]{0x02, 0x00, 0x00}, CommandValue.REPLY_FINISH));
        assertFalse(Utils.isIncludeByteArray(new byte[]{0x02}, new byte[]{0x02, 0x17}));
        // byteArrayMerger appends: 3 bytes plus 0x2A give 4. Hex text uses two uppercase digits
        // per byte, so -1 is written FF.
        assertArrayEquals(new byte[]{0x01, 0x04, 0x01, 0x2A}, Utils.byteArrayMerger(new byte[]{0x01, 0x04, 0x01}, (byte) 0x2A));
        assertEquals("02170AFF", Utils.bytesToHexString(new byte[]{0x02, 0x17, 0x0A, (byte) 0xFF}));
    }

    @Test
    public void eachConfigurationListNumbersItsRowsFromZero() {
        List<Map<String, Integer>> lists = Arrays.asList(Utils.getVersion0Config(), Utils.getVersion1Config(),
                Utils.getVersion2Config(), Utils.getVersion3Config(), Utils.getCountryConfig());
        for (Map<String, Integer> list : lists) {
            // Values in iteration order must run 0, 1, 2 up to size minus 1; subList throws
            // IndexOutOfBoundsException for a list of more than eleven rows. In version 3, 5.1.2
            // is row 6 and 4.0 row 10, the order the configuration dialog in TabsTest shows.
            assertEquals(new ArrayList<>(list.values()), new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10))
                    .subList(0, list.size()));
        }
        assertEquals(Integer.valueOf(6), Utils.getVersion3Config().get("5.1.2"));
        assertEquals(Integer.valueOf(10), Utils.getVersion3Config().get("4.0"));
    }

    @Test
    public void aWriteWithoutConnectionFails() {
        // A success shows up as -1, which no fail code is compared against here.
        int[] failed = {0};
        BLEController.getInstance().writeBuffer(new byte[]{0x00, 0x17, 0x00}, new OnWriteCallback() {
            @Override
            public void onSuccess() {
                failed[0] = -1;
            }

            @Override
            public void onFailed(int failCode) {
                failed[0] = failCode;
            }
        });
        // Checked right after writeBuffer returns, so the failure must be reported before that
        // call ends.
        assertEquals(OnWriteCallback.FAILED_BLUETOOTH_DISABLE, failed[0]);
    }

    @Test
    public void aSpeakerIsDroppedOnlyOnAnotherSpeakerAndOnlyWhileDraggingIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two 50 by 50 speakers at left margins 0 and 200 in a 400 by 100 layout: x 20 is inside
        // iv_left, 225 inside iv_right and 120 in the gap.
        DragerViewLayout layout = new DragerViewLayout(activity);
        View left = speaker(activity, layout, "iv_left", 0);
        speaker(activity, layout, "iv_right", 200);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 100);
        List<String> drops = new ArrayList<>();
        layout.setListener((oldTag, newTag, dragView, fromView) -> drops.add(oldTag + ">" + newTag));

        // With dragging off, nothing is reported. With it on, a drop in the gap reports nothing
        // and a drop on iv_right reports the tags, old then new. The dragged view ends with no
        // translation.
        drag(layout, 20, 225);
        assertEquals("[]", drops.toString());
        layout.isDrager(true);
        drag(layout, 20, 120);
        assertEquals("[]", drops.toString());
        drag(layout, 20, 225);
        assertEquals("[iv_left>iv_right]", drops.toString());
        assertEquals(0f, left.getTranslationX(), 0f);
    }

    private static View speaker(Activity activity, DragerViewLayout layout, String tag, int left) {
        // The tag is the name the drop listener receives.
        ImageView view = new ImageView(activity);
        view.setTag(tag);
        view.setClickable(true);
        DragerViewLayout.LayoutParams params = new DragerViewLayout.LayoutParams(50, 50);
        params.leftToLeft = DragerViewLayout.LayoutParams.PARENT_ID;
        params.topToTop = DragerViewLayout.LayoutParams.PARENT_ID;
        params.leftMargin = left;
        layout.addView(view, params);
        return view;
    }

    private static void drag(View layout, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        // All three events share the down time and stay at y 20.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, toX, 20, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 20, 0));
    }

    @Test
    public void aSpinnerTellsOnlyTheUsersPick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MySpinner spinner = new MySpinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"On", "Off"}));
        List<Integer> picks = new ArrayList<>();
        spinner.setItemClick(picks::add);
        // A selection made before the list is opened is not reported; after performClick opens it,
        // choosing 0 is reported once.
        spinner.setSelection(1);
        assertEquals("[]", picks.toString());
        spinner.performClick();
        spinner.setSelection(0);
        assertEquals("[0]", picks.toString());
    }
}
