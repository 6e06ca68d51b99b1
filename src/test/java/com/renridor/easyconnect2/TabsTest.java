/*
 * Checks the Volume, Speakers, Audio and Advanced tabs of the main screen against a connected
 * Soundbar. It covers per-speaker level rows, speaker addresses and release, audio settings read
 * on connect and sent back, and the advanced dialogs for scan, configuration, country, versions
 * and audio format. tab finds a tab's view by fragment class and row takes a RecyclerView row by
 * position. Both need main, which connect or connectToMain sets first.
 */
package com.renridor.easyconnect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renridor.easyconnect2.fragment.AdvancedFragment;
import com.renridor.easyconnect2.fragment.AudioSettingFragment;
import com.renridor.easyconnect2.fragment.SpeakerSettingsFragment;
import com.renridor.easyconnect2.fragment.SpeakerVolFragment;
import com.renridor.easyconnect2.utils.CommandValue;
import com.renridor.easyconnect2.utils.Utils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import soundbar.Soundbar;

/** J4 to J7: the four tabs of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TabsTest {
    private final AppHarness harness = new AppHarness();
    private MainActivity main;

    @After
    public void tearDown() {
        harness.tearDown();
    }

    private Soundbar connect(int... speakerTypes) {
        // Builds a phone and a Soundbar with the given kinds, connects, and keeps the main screen
        // in main.
        Soundbar bar = harness.phone(true, true, true).soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C", speakerTypes);
        main = harness.connectToMain();
        return bar;
    }

    private View tab(Class<? extends Fragment> type) {
        // The first fragment of the class wins; with none, the AssertionError names the class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View row(View list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, and this then throws
        // NullPointerException; the tall screen in the class qualifiers keeps rows such as 7 laid
        // out.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> texts(View view) {
        return AppHarness.texts(view);
    }

    @Test
    public void speakerLevelsAreReadAndSetPerReportedSpeaker() {
        // Kinds 1, 2, 9, 3 fill the Front Left, Center, Front Right and Subwoofer rows; all eight
        // rows show, but rows for unreported kinds, such as Surround Left at 3, are disabled.
        Soundbar bar = connect(1, 2, 9, 3);
        View list = tab(SpeakerVolFragment.class);
        assertEquals("[Front Left, 0, Center, 0, Front Right, 0, Surround Left, 0, Surround Right, 0,"
                + " Rear Left, 0, Rear Right, 0, Subwoofer, 0]", texts(list).toString());
        assertTrue(row(list, 0).findViewById(R.id.seek_bar).isEnabled());
        assertFalse(row(list, 3).findViewById(R.id.seek_bar).isEnabled());

        // Front Right, kind 9, at 15 stores 3 and Subwoofer, kind 3, at 13 stores 1, both progress
        // minus 12.
        MainScreenTest.slide(row(list, 2).findViewById(R.id.seek_bar), 15);
        harness.idle(500);
        assertEquals(3, bar.channelVolume(9));
        MainScreenTest.slide(row(list, 7).findViewById(R.id.seek_bar), 13);
        harness.idle(500);
        assertEquals(1, bar.channelVolume(3));
        // Setting a level leaves mute off, on screen and on the Soundbar.
        assertEquals(R.drawable.mute_un, MainScreenTest.imageOf(main.findViewById(R.id.btn_mute)));
        assertEquals(0, bar.get(CommandValue.MUTE_SET[1]));

        // A level of -20 for kind 2 from the Soundbar shows in the Center row as -12.
        bar.write(Utils.byteArrayMerger(CommandValue.CHANNEL_VOLUME_SET, new byte[]{2, -20}));
        harness.idle(100);
        assertEquals("[Center, -12]", texts(row(list, 1)).toString());

        // Configuration 6 puts the top speakers first; the regex strips each ", level" so only
        // names are compared.
        bar.write(Utils.byteArrayMerger(CommandValue.SPEAKERS_CONFIG_SET, (byte) 6));
        harness.idle(100);
        assertEquals("[Top Left, Top Right, Front Left, Center, Front Right, Surround Left, Surround Right, Subwoofer]",
                texts(list).toString().replaceAll(", -?\\d+", ""));
    }

    @Test
    public void speakersOfAnUnknownKindInOneFrameLeaveTheOtherRowsAlone() {
        // Kind 4 has no row here, yet in one frame it must not disable Front Right at row 2 or
        // stop Front Left's level (15 stores 3).
        Soundbar bar = harness.phone(true, true, true).soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C", 4, 1, 4, 9);
        bar.speakersInOneFrame = true;
        main = harness.connectToMain();
        View list = tab(SpeakerVolFragment.class);
        assertTrue(row(list, 2).findViewById(R.id.seek_bar).isEnabled());
        MainScreenTest.slide(row(list, 0).findViewById(R.id.seek_bar), 15);
        harness.idle(500);
        assertEquals(3, bar.channelVolume(1));
    }

    @Test
    public void speakersShowTheirAddressesAndOneIsReleased() {
        // Two front lefts are numbered 1 and 2 and shown with address and version; unreported
        // kinds show only names.
        Soundbar bar = connect(1, 1, 2);
        View list = tab(SpeakerSettingsFragment.class);
        assertEquals("[Front Left1, 5A6B7C8D9EA0, 1.5, Front Left2, 5A6B7C8D9EA1, 1.5, Center, 5A6B7C8D9EA2, 1.5,"
                + " Front Right, Surround Left, Surround Right, Rear Left, Rear Right, Subwoofer]", texts(list).toString());

        // Row 1 is the second front left; after OK and the wait, two speakers remain and the last
        // front left loses its number.
        row(list, 1).performClick();
        Dialog sure = AppHarness.latestDialog();
        assertEquals("[Release speaker, Release this speaker from the soundbar?, Cancel, OK]",
                texts(sure.getWindow().getDecorView()).toString());
        sure.findViewById(R.id.tv_sure).performClick();
        harness.idle(9_000);
        assertEquals(2, bar.speakers.size());
        assertEquals("[Front Left, 5A6B7C8D9EA0, 1.5, Center, 5A6B7C8D9EA2, 1.5,"
                + " Front Right, Surround Left, Surround Right, Rear Left, Rear Right, Subwoofer]", texts(list).toString());
    }

    @Test
    public void audioSettingsAreReadInAChainAndSent() {
        Soundbar bar = harness.phone(true, true, true).soundbar51();
        // Written before connecting, so these values must be read when main connects: -3 shows as
        // -3 and 40 as +40ms.
        bar.write(Utils.byteArrayMerger(CommandValue.LIPSYNC_SET, (byte) 40));
        bar.write(Utils.byteArrayMerger(CommandValue.AUDIO_MODE_SET, (byte) 1));
        bar.write(Utils.byteArrayMerger(CommandValue.SOURCE_SET, (byte) 2));
        bar.write(Utils.byteArrayMerger(CommandValue.VIRTUALIZER_SET, (byte) 1));
        bar.write(Utils.byteArrayMerger(CommandValue.HIGH_SET, (byte) -3));
        bar.write(Utils.byteArrayMerger(CommandValue.SUBWOOFER_SET, (byte) 5));
        main = harness.connectToMain();
        View list = tab(AudioSettingFragment.class);
        assertEquals("[Source, Bluetooth, Lip Sync, +40ms, Audio Mode, Movie, Virtualizer, On, Management, Off,"
                + " High, -3, Mid Range, 0, Voice, 0, Bass, 0, Subwoofer, 5]", texts(list).toString());

        row(list, 0).findViewById(R.id.spinner).performClick();
        // This popup's content is the ListView itself; picking row 1 sets source 1.
        ListView choices = (ListView) shadowOf(harness.app).getLatestPopupWindow().getContentView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        harness.idle(500);
        assertEquals(1, bar.get(CommandValue.SOURCE_SET[1]));

        // The High slider has max 12; 10 stores 4 here and 12 stores 6 in the factory reset test,
        // both progress minus 6. The byte cast reads the stored value as signed.
        row(list, 5).findViewById(R.id.content).performClick();
        Dialog slider = AppHarness.latestDialog();
        assertTrue(slider.isShowing());
        SeekBar seekBar = slider.findViewById(R.id.seek_bar);
        assertEquals(12, seekBar.getMax());
        MainScreenTest.slide(seekBar, 10);
        harness.idle(500);
        assertEquals(4, (byte) bar.get(CommandValue.HIGH_SET[1]));

        // The same SeekBar object now serves Lip Sync with max 200; 120 stores 120 and shows
        // +120ms.
        row(list, 1).findViewById(R.id.content).performClick();
        assertEquals(200, seekBar.getMax());
        MainScreenTest.slide(seekBar, 120);
        harness.idle(500);
        assertEquals(120, bar.get(CommandValue.LIPSYNC_SET[1]));
        assertEquals("[Lip Sync, +120ms]", texts(row(list, 1)).toString());

        // The spinner is opened and closed with no pick. Management stays 1 after focus returns
        // and a new configuration arrives, so closing the spinner sends nothing.
        bar.write(Utils.byteArrayMerger(CommandValue.MANAGEMENT_SET, (byte) 1));
        row(list, 4).findViewById(R.id.spinner).performClick();
        shadowOf(harness.app).getLatestPopupWindow().dismiss();
        // as the window manager does when the list closes
        main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        bar.write(Utils.byteArrayMerger(CommandValue.SPEAKERS_CONFIG_SET, (byte) 0));
        harness.idle(500);
        assertEquals(1, bar.get(CommandValue.MANAGEMENT_SET[1]));
    }
    private Dialog open(int button) {
        // Clicks the button and returns the latest dialog, the one the click opened.
        harness.click(main, button);
        return AppHarness.latestDialog();
    }

    private static void pick(Dialog list, int position) {
        // The row must already be laid out for a holder to exist.
        RecyclerView rows = list.findViewById(R.id.recycle);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void advancedSettingsTalkToTheSoundbar() {
        Soundbar bar = connect(1, 2, 9);
        // Confirming the scan shows a wait dialog; afterwards the Soundbar has 4 speakers, up from
        // 3, and the dialog is closed.
        harness.click(main, R.id.btn_scan);
        AppHarness.latestDialog().findViewById(R.id.tv_sure).performClick();
        Dialog wait = AppHarness.latestDialog();
        assertTrue(wait.isShowing());
        harness.idle(1_000);
        assertEquals(4, bar.speakers.size());
        assertFalse(wait.isShowing());

        Dialog configs = open(R.id.btn_config);
        // Picking row 4 (7.1) sends configuration 4 and shows the check mark on that row.
        assertEquals("[5.1, 2.0, 2.1, 3.1, 7.1, 3.1.2, 5.1.2, 4.1, 4.1.2, 3.0, 4.0, Close]",
                texts(configs.getWindow().getDecorView()).toString());
        pick(configs, 4);
        harness.idle(500);
        assertEquals(4, bar.get(CommandValue.SPEAKERS_CONFIG_SET[1]));
        assertEquals(View.VISIBLE, ((RecyclerView) configs.findViewById(R.id.recycle))
                .findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_ok).getVisibility());

        // Row 2 of the country list sends country 2.
        pick(open(R.id.btn_country), 2);
        harness.idle(500);
        assertEquals(2, bar.get(CommandValue.SPEAKERS_COUNTRY_SET[1]));

        Dialog version = open(R.id.btn_version);
        // The second text holds firmware versions, Bluetooth version and MAC, and ends with the
        // app version.
        String versions = texts(version.getWindow().getDecorView()).get(1);
        assertTrue(versions.startsWith("MCU : v1.21\nDSP : v3.2\nSummitTx : v1.4\nBluetooth : 5.0.2\nMAC ID:\nC4:7F:51:0A:1B:2C"));
        assertTrue(versions.endsWith("\nApp version: 1.0"));

        Dialog format = open(R.id.btn_power);
        assertEquals("[Audio format, Dolby Digital 5.1 \n(48 kHz), Close]", texts(format.getWindow().getDecorView()).toString());
    }

    @Test
    public void firmwareNewerThan1_21ShowsTheSpeakerVersions() {
        Soundbar bar = harness.phone(true, true, true).soundbar("Easy Soundbar", "C4:7F:51:0A:1B:2C", 1);
        // Firmware 2.0, above 1.21, makes the speaker row show the version 1.5.
        bar.firmware[0] = 2;
        bar.firmware[1] = 0;
        main = harness.connectToMain();
        assertEquals("[Front Left, 5A6B7C8D9EA0, 1.5]", texts(row(tab(SpeakerSettingsFragment.class), 0)).toString());
    }

    @Test
    public void factoryResetRestoresTheSoundbarAndTheAudioRows() {
        // High at 12 stores 6; after a confirmed factory reset both the Soundbar and the High row
        // return to 0.
        Soundbar bar = connect(1, 2, 9);
        View audio = tab(AudioSettingFragment.class);
        row(audio, 5).findViewById(R.id.content).performClick();
        MainScreenTest.slide(AppHarness.latestDialog().findViewById(R.id.seek_bar), 12);
        harness.idle(500);
        assertEquals(6, bar.get(CommandValue.HIGH_SET[1]));

        harness.click(main, R.id.btn_factory);
        AppHarness.latestDialog().findViewById(R.id.tv_sure).performClick();
        harness.idle(3_000);
        assertEquals(0, bar.get(CommandValue.HIGH_SET[1]));
        assertEquals("[High, 0]", texts(row(audio, 5)).toString());
    }

    @Test
    public void myZoneAndTheMapOpenTheirVariantForTheConfiguration() {
        // Configuration 0 opens MyZoneActivity and SpeakMapSetActivity, and 6 opens the Config and
        // Height variants.
        Soundbar bar = connect(1, 2, 9);
        harness.click(main, R.id.optimize);
        assertEquals(MyZoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        harness.click(main, R.id.speaker_map);
        assertEquals(SpeakMapSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        bar.write(Utils.byteArrayMerger(CommandValue.SPEAKERS_CONFIG_SET, (byte) 6));
        harness.idle(100);
        harness.click(main, R.id.optimize);
        assertEquals(MyZoneConfigActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        harness.click(main, R.id.speaker_map);
        assertEquals(SpeakMapHeightActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
