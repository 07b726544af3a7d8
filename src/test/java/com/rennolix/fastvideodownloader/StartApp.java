/*
 * Builds MainActivity with the scanner running and the JVM proxy pointed at it, then runs the
 * pending main-thread work. It then walks the window's view tree depth first, printing one line
 * for each view that is shown. Nothing is asserted, so the test passes unless start-up throws.
 */
package com.rennolix.fastvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennolix.fastvideodownloader.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scanner.ScannerServer;

/**
 * The start: runs the app under Robolectric, its host here, with the scanner stand-in of stubs/
 * as the proxy for its address, and prints the main screen: each visible view, its id and text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer scanner = ScannerServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(scanner.getAddress().getPort()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
        scanner.stop(0);
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // branch is skipped with all its children.
        if (!view.isShown()) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        try {
            // An id is printed by its resource entry name, such as #toolbar, and a view without an
            // id prints none.
            line += view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // An id made at run time has no name.
        }
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels are printed.
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so the indent shows the nesting.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
