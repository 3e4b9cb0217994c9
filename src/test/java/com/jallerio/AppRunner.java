/*
 * Runs the app outside a test suite. main runs one test method through JUnitCore, then exits with
 * 0 on success and 1 on failure. That method starts Backend, signs in if asked, and launches an
 * activity. It follows up to five activity starts, printing each screen's texts. In the
 * native-graphics variant it also saves a screenshot of the last screen.
 */
package com.jallerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric without a test: the REST server stand-in, then the manifest's
 * launcher activity (or the activity named by the first argument, with key=value extras after
 * it). Lets the main looper run, follows the activities it starts, prints each screen's texts
 * and writes a screenshot of the last one where native graphics load.
 * Run: mvn -q test-compile exec:exec@run-app [-Dapp.args="ActivityName key=value"] [-Dlogin=email:password]
 */
public final class AppRunner {
    public static void main(String[] args) {
        // Native graphics are used on every architecture except aarch64; there the plain Launch
        // class runs without a screenshot.
        boolean nativeGraphics = !System.getProperty("os.arch").contains("aarch64");
        Class<?> launch = nativeGraphics ? NativeLaunch.class : Launch.class;
        Result result = new JUnitCore().run(Request.method(launch, "launch"));
        // Failure traces go to stderr, since JUnitCore run this way prints nothing itself.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The screen is 360x640 dp at xhdpi density.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        public void launch() throws Exception {
            // Arguments are split on runs of whitespace; an empty or unset property means the
            // launcher activity.
            String[] args = System.getProperty("app.args", "").isEmpty()
                    ? new String[0] : System.getProperty("app.args").trim().split("\\s+");
            System.out.println("API server stand-in: " + Backend.start().url());
            String login = System.getProperty("login", "");
            if (!login.isEmpty()) {
                // The value is split at the first colon, so "user:pa:ss" signs in "user" with
                // password "pa:ss". A value with no colon makes substring throw, and the launch
                // fails.
                Backend.signIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            }
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (args.length > 0) {
                // A bare name such as "LoginActivity" gets the activities package prepended; a
                // name with a dot is used as is.
                String name = args[0].contains(".") ? args[0] : "com.jallerio.presention.ui.activities." + args[0];
                intent = new Intent(app, Class.forName(name));
                for (int i = 1; i < args.length; i++) {
                    // Each extra is split at the first "=", so the value may itself contain "=";
                    // all extras are strings. An argument without "=" throws on pair[1].
                    String[] pair = args[i].split("=", 2);
                    intent.putExtra(pair[0], pair[1]);
                }
            }
            Activity activity = null;
            // Stops when no further activity is started, or after five screens, so a loop of
            // redirects cannot run forever.
            for (int hop = 0; intent != null && hop < 5; hop++) {
                Class<? extends Activity> activityClass =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("Screen: " + activityClass.getName());
                // setup() runs the activity through creation, start, resume and its first layout.
                activity = Robolectric.buildActivity(activityClass, intent).setup().get();
                // Sixty rounds of 50 ms sleeps, each followed by Backend.advance(100), give
                // pending replies time to arrive before the texts are read.
                for (int i = 0; i < 60; i++) {
                    Thread.sleep(50);
                    Backend.advance(100);
                }
                for (String text : Screens.visibleTexts(activity)) System.out.println("  text: " + text);
                // Returns the intent of the next activity started, or null, which ends the loop.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Checks the runtime class, so only the NATIVE-mode subclass writes the image; the
            // "screenshot" property sets its path.
            if (getClass() == NativeLaunch.class) {
                File png = Screens.save(activity, new File(System.getProperty("screenshot", "target/app.png")));
                System.out.println("Screenshot: " + png.getAbsolutePath());
            }
        }
    }

    /**
     * Runs the same launch with Robolectric's native graphics, which rendering the screenshot
     * needs.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeLaunch extends Launch {
    }
}
