/*
 * Runs AppRunner.Launch's launch method inside this JVM through JUnitCore, passing the login and
 * the screen to open as system properties and capturing standard output. An account whose licence
 * has expired must fail the run with a message naming it and print no "Screen:" line; a valid
 * account must succeed and print the home activity's name.
 */
package com.jallerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/** The start, as the README runs it with a user to sign in and the home screen to open. */
public class StartTest {

    private static Result start(String login, ByteArrayOutputStream out) {
        // The login takes the form email:password.
        System.setProperty("login", login);
        System.setProperty("app.args", "HomeActivity");
        PrintStream stdout = System.out;
        // The autoflushing PrintStream puts output into the buffer immediately. The finally block
        // restores stdout and clears both properties even when launch fails, so nothing carries
        // over into the next start.
        System.setOut(new PrintStream(out, true));
        try {
            return new JUnitCore().run(Request.method(AppRunner.Launch.class, "launch"));
        } finally {
            System.setOut(stdout);
            System.clearProperty("login");
            System.clearProperty("app.args");
        }
    }

    @Test
    public void anExpiredLicenceEndsTheStartAndAValidOneOpensHome() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Result refused = start("omar.khan@school.test:secret2", out);
        assertEquals(1, refused.getFailureCount());
        assertTrue(refused.getFailures().get(0).getMessage().contains("licence of omar.khan@school.test has expired"));
        assertFalse(out.toString().contains("Screen:"));

        // The same buffer is reused, so this output comes after the refused run's; the absence of
        // "Screen:" was checked before this point for that reason.
        Result home = start("sara.lee@school.test:secret1", out);
        assertTrue(home.wasSuccessful());
        assertTrue(out.toString().contains("Screen: com.jallerio.presention.ui.activities.HomeActivity"));
    }
}
