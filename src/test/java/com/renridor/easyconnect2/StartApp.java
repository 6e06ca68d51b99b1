package com.renridor.easyconnect2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app under Robolectric, as a phone runs it, with one soundbar stand-in in range.
 * Prints each screen the app reaches with its visible texts. Run by RunApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHarness harness = new AppHarness().phone(true, true, true);
        harness.soundbar51();
        Activity screen = harness.launch();
        print(screen);
        harness.idle(12_000);
        Activity next;
        while ((next = harness.follow(screen)) != null) {
            screen = next;
            harness.idle(5_000);
            print(screen);
        }
        assertTrue("reached " + screen.getClass().getSimpleName(), screen instanceof MainActivity);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppHarness.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        Dialog dialog = AppHarness.latestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + AppHarness.texts(dialog.getWindow().getDecorView()));
        }
    }
}
