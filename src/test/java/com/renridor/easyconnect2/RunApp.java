package com.renridor.easyconnect2;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app under Robolectric outside Surefire (see README): runs StartApp with JUnitCore. */
public class RunApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves non-daemon threads running, so the JVM would not end by itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
