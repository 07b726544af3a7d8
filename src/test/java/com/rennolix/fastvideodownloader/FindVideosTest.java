/*
 * Covers the three ways MainActivity fills foundVideos. The first is resources the WebView loads.
 * The second is a scanner asked through the JVM's HTTP proxy when a page has no video tag. The
 * third is the page's own markup, read when the download button is pressed. The last test also
 * follows the choice from the pick dialog to the save dialog.
 */
package com.rennolix.fastvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import app.video.downloader.listener.PageUrlThread;
import scanner.ScannerServer;

public class FindVideosTest extends AppTestBase {

    @Test
    public void aVideoResourceIsAddedOnceWithoutItsRange() throws Exception {
        serve("/clip.mp4", "video/mp4", "0123456789");
        start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The two requests differ only in their byte range, and both are expected to give one
        // entry with bytestart and byteend stripped, leaving ...?id=1.
        client.onLoadResource(activity.webView, base + "/clip.mp4?id=1&bytestart=0&byteend=9");
        client.onLoadResource(activity.webView, base + "/clip.mp4?id=1&bytestart=10");
        // A plain HTML page is expected to add nothing.
        client.onLoadResource(activity.webView, base + "/page");
        // Waits for every PageUrlThread the calls above started, then idles the looper so that
        // what they posted is applied.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof PageUrlThread) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.foundVideos.size());
        assertEquals(base + "/clip.mp4?id=1", activity.foundVideos.get(0).url);
    }

    @Test
    public void aPageWithoutVideoTagsIsAskedOfTheScanner() throws Exception {
        serve("/none", "text/html", "<script>play({\"file\":\"" + base.replace("/", "\\/") + "\\/c.webm\"})</script>");
        HttpServer scanner = ScannerServer.start();
        // Sends requests that use the default proxy settings to the scanner; tearDownApp clears
        // both properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(scanner.getAddress().getPort()));
        start().currentUrl = base + "/none";
        activity.fetchVideos(activity.currentUrl);
        waitFor(() -> activity.foundVideos.size() == 1);
        scanner.stop(0);
        assertEquals(base + "/c.webm", activity.foundVideos.get(0).url);
    }

    @Test
    public void theDownloadButtonOffersWhatWasFound() throws Exception {
        // The same /a.mp4 appears as a video source and as a link, and the og:video address holds
        // &amp;, which is expected to come back as &.
        serve("/two", "text/html", "<video src=\"/a.mp4\"></video><a href=\"/a.mp4\">a</a>"
                + "<meta property=\"og:video\" content=\"" + base + "/b.mp4?x=1&amp;y=2\">");
        start().currentUrl = base + "/two";
        // The first tap shows a notice, and its positive button starts the search.
        activity.downloadButton.performClick();
        AlertDialog notice = latestDialog();
        assertEquals(activity.getString(R.string.notice), titleOf(notice));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new dialog replacing the notice marks the end of the search.
        waitFor(() -> latestDialog() != notice);
        assertEquals(base + "/b.mp4?x=1&y=2", activity.foundVideos.get(1).url);
        AlertDialog pick = latestDialog();
        assertEquals(activity.getString(R.string.pick_video), titleOf(pick));
        ListView list = (ListView) ((FrameLayout) pick.findViewById(R.id.custom)).getChildAt(0);
        // Tapping the second row closes the pick dialog and opens a save dialog whose message is
        // the page title followed by - Video 2.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pick.isShowing());
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals(activity.currentTitle + " - Video 2", message.getText().toString());
        // With one video left, the button is expected to go straight to the save dialog with no
        // pick list.
        activity.foundVideos.remove(0);
        activity.downloadButton.performClick();
        assertEquals(activity.getString(R.string.save_video), titleOf(latestDialog()));
    }
}
