/*
 * Drives the main screen against one connected Soundbar. It checks the tab strip and pager, and
 * that volume, mute and power values pass both ways between the screen's controls and the values
 * the Soundbar stores. It then checks that the Bluetooth icon starts BluetoothActivity.
 * MapScreensTest and TabsTest reuse imageOf and slide.
 */
package com.renridor.easyconnect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import soundbar.Soundbar;

/** J3: the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final AppHarness harness = new AppHarness();

    @After
    public void tearDown() {
        harness.tearDown();
    }

    /**
     * Reads, through the Robolectric shadow, the drawable resource id the image was created from;
     * a view that is not an ImageView throws ClassCastException.
     */
    static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** What a user's drag of the slider to progress does. */
    static void slide(SeekBar seekBar, int progress) {
        // setProgress alone reports fromUser as false, so the listener is then called with true
        // and given the touch end that a finger drag delivers.
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    @Test
    public void tabsVolumeMuteAndPowerWorkAgainstTheSoundbar() {
        harness.phone(true, true, true);
        Soundbar bar = harness.soundbar51();
        MainActivity main = harness.connectToMain();

        // The tab views sit in the first child of the tab layout; clicking index 2 (Audio) must
        // turn the pager to page 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_se)).getChildAt(0);
        assertEquals("[Volume, Speakers, Audio, Advanced]", AppHarness.texts(tabs).toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        SeekBar volume = main.findViewById(R.id.seek_bar_main);
        // A value set on the Soundbar side must reach the slider: 12 written here reads back as
        // progress 12.
        bar.write(Utils.byteArrayMerger(CommandValue.MAIN_VOLUME_SET, (byte) 12));
        harness.idle(100);
        assertEquals(12, volume.getProgress());
        slide(volume, 55);
        harness.idle(1_000);
        // The Soundbar's stored values are looked up by the second byte of the matching set
        // command.
        assertEquals(55, bar.get(CommandValue.MAIN_VOLUME_SET[1]));
        assertEquals("55", ((TextView) main.findViewById(R.id.tv_value_main)).getText().toString());

        harness.click(main, R.id.btn_mute);
        assertEquals(1, bar.get(CommandValue.MUTE_SET[1]));
        assertEquals(R.drawable.mute, imageOf(main.findViewById(R.id.btn_mute)));
        harness.click(main, R.id.btn_mute);
        assertEquals(0, bar.get(CommandValue.MUTE_SET[1]));
        assertEquals(R.drawable.mute_un, imageOf(main.findViewById(R.id.btn_mute)));

        // A power key press opens the power dialog with power_off shown; tv_start_up then sends
        // power 1, closes the dialog and shows power_on.
        bar.pressPowerKey();
        harness.idle(100);
        Dialog power = AppHarness.latestDialog();
        assertTrue(power.isShowing());
        assertEquals(R.drawable.power_off, imageOf(main.findViewById(R.id.power_control)));
        power.findViewById(R.id.tv_start_up).performClick();
        harness.idle(1_000);
        assertEquals(1, bar.get(CommandValue.POWER_SET[1]));
        assertFalse(power.isShowing());
        assertEquals(R.drawable.power_on, imageOf(main.findViewById(R.id.power_control)));

        main.findViewById(R.id.iv_bluetooth).performClick();
        assertEquals(BluetoothActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
