package ru.fendavex.puncher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app as `mvn -q test-compile exec:java`: runs UiScreenRun outside surefire. Ends with
 * System.exit, since Robolectric leaves non-daemon threads behind.
 */
public class UiMain {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(UiScreenRun.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILURE: " + f.getTestHeader());
            System.out.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
