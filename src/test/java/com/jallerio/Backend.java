/*
 * Test plumbing shared by the suites: starts one API server for the JVM and points the app at it,
 * signs users in through the app's own Retrofit controller, and runs Robolectric's main looper.
 * start() has to run before signIn() and before any activity is built, because it resets the data,
 * clears the session and calls ApiConfig.init again. waitFor() mixes looper idling with real
 * sleeps because server replies arrive on other threads, while advance() moves only the looper's
 * clock.
 */
package com.jallerio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jallerio.domain.controllers.ApiClientProvider;
import com.jallerio.domain.controllers.Controller;
import com.jallerio.domain.models.token.TokenResponse;
import com.jallerio.domain.models.user_info.UserInfo;
import com.jallerio.util.ApiConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Starts the REST server stand-in in this JVM, signs users in and runs the main looper. */
public final class Backend {
    /**
     * Kept across tests so the port and the api.url property stay fixed for the whole JVM.
     */
    private static ApiServer server;

    private Backend() {
    }

    /** The server with its data file loaded afresh, and the app signed out. */
    public static ApiServer start() throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, which url() then reports.
            server = ApiServer.start(0);
            System.setProperty("api.url", server.url());
            // Runs once, right after the server starts, ahead of the first Retrofit use in the
            // JVM.
            mainThreadCallbacks();
        }
        server.reset();
        // Clearing the roots each time lets each test's folders be found again.
        forgetFileProviderRoots();
        // Called on every start, after the api.url property has been set.
        ApiConfig.init();
        // Each test starts signed out and signs in on its own.
        UserSession.getInstance().clearSession();
        return server;
    }

    /**
     * Retrofit hands results to the main thread only where the VM says it is Android's; under
     * Robolectric it would call back on OkHttp's threads. Its platform is chosen once, here.
     */
    static void mainThreadCallbacks() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // initialize=true forces Platform's static setup now, while the VM name reads as
            // Dalvik; Java runs a class's static setup once per loader, so restoring the name
            // later has no effect on it.
            Class.forName("retrofit2.Platform", true, Backend.class.getClassLoader());
        } finally {
            // Restored in finally, so the real VM name comes back even if loading fails.
            System.setProperty("java.vm.name", vm);
        }
    }

    /** FileProvider keeps each authority's roots for the process; each test has its own folders. */
    private static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reaches FileProvider's private static cache by its field name.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Signs in as the app does: a token, then the user's info saved with its first role. Like the
     * splash, it refuses a user whose licence has expired, saving nothing.
     */
    public static UserInfo signIn(String email, String password) throws Exception {
        Controller api = ApiClientProvider.getInstance(null).getController();
        // execute() runs the call synchronously on the test thread, so no looper is needed here.
        TokenResponse token = api.getToken(email, password).execute().body();
        UserSession.getInstance().saveAuthData(token);
        // The auth header comes from the token saved the line before, so this request has to
        // follow saveAuthData.
        UserInfo user = api.getUserInfo("app", UserSession.getInstance().getAuthHeader()).execute().body();
        if (user.settings.isUserLicenseExpire) {
            UserSession.getInstance().clearSession();
            throw new IllegalStateException("The licence of " + email + " has expired: not signed in.");
        }
        UserSession.getInstance().setLoggedIn(true);
        UserSession.getInstance().saveUserInfoWithRoles(user);
        return user;
    }

    /** Runs the main looper, with real time passing for the server's replies, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // A limit of 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The condition is checked after each idle, so callbacks posted by replies have
            // already run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The 10 ms sleep gives the server and network threads real time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void advance(long millis) {
        // idleFor moves Robolectric's scheduler clock forward and runs the tasks due within that
        // span, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
