/*
 * Wraps one app run in a JUnit test so that the app's runner and native graphics are in place, and
 * offers main to start that test from a command line. Each run restores the settings, launches the
 * app and waits for it to settle, saves the settings back, and then takes a screenshot and prints
 * the screen.
 */
package com.fenvenix.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * The start command (see README): runs the app on Robolectric from its launcher activity against
 * the backend stand-in, prints the screen it settles on with its texts and writes a PNG of it.
 * The app's saved settings are kept in start.dir between runs, as a device keeps them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // Running the class through JUnit is what gives it the runner's Robolectric environment;
        // code called straight from main would have none.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        // Defaults to target/start under the working folder.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        run(dir);
    }

    /** One run of the app: the screen it reached. */
    static Activity run(File dir) throws IOException {
        File prefs = new File(dir, "prefs.properties");
        AppDriver.restorePrefs(prefs);
        Activity screen = new AppDriver().launch();
        // The settings are saved right after the app settles and before the screenshot, so
        // whatever the launch wrote is kept for the next run.
        AppDriver.savePrefs(prefs);
        File png = new File(dir, "screen.png");
        AppDriver.screenshot(screen, png);
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        return screen;
    }
}
