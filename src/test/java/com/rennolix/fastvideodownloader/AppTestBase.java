/*
 * Gives each test a fresh app on a local server. Set-up clears the DatabaseHelper singleton,
 * starts a loopback HTTP server on a free port and serves a default /page, and a subclass then
 * calls start() to run MainActivity through its lifecycle. serve() can add paths to the same
 * server before or after start(). waitFor() and waitForPage() run the main looper until a
 * condition holds, and latestDialog() and titleOf() read the dialog shown last. Tear-down stops
 * the server and clears the proxy properties some tests set, so neither is carried into the next
 * test.
 */
package com.rennolix.fastvideodownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.rennolix.fastvideodownloader.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.video.browser.db.DatabaseHelper;

/**
 * Starts MainActivity as the app does, with an HTTP server on loopback that serves the test's pages.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected HttpServer server;
    protected String base;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUpApp() throws Exception {
        // Sets the static field instance to null, so a helper left from an earlier test in the
        // same JVM is not reused.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/page", "text/html", "<html><title>Page</title></html>");
    }

    @After
    public void tearDownApp() {
        server.stop(0);
        // FindVideosTest sets these to reach its scanner, and clearing them here keeps later tests
        // from inheriting them.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected MainActivity start() {
        // setup() runs create, start, post-create, resume and visible, so the activity is on
        // screen as it is after a launch.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drops the intents started during setup, so a test's getNextStartedActivity() sees only
        // what the test itself caused.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    protected void serve(String path, String type, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // HttpServer rejects a second context for the same path, so each path can be served once
        // per test, and /page is already taken.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            // For HEAD the length -1 means no body, and an empty array is written; other methods
            // get the whole body with its exact length.
            exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
            exchange.getResponseBody().write(head ? new byte[0] : bytes);
            exchange.close();
        });
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fifteen seconds from now; after that, the assertion below fails the test with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the queued main-thread tasks first, so results posted from background threads
            // are applied before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void waitForPage(String url) throws InterruptedException {
        // Compares against the WebView's current URL, so it holds only once that exact string has
        // been loaded.
        waitFor(() -> url.equals(activity.webView.getUrl()));
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String titleOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }
}
