/*
 * Checks how MainActivity turns typed text, tapped sites and WebView callbacks into page loads,
 * view changes and history rows. The tests drive the activity through the fields and clients it
 * exposes, not through real user input.
 */
package com.rennolix.fastvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;

import app.video.browser.common.Suggestion;

public class BrowsingTest extends AppTestBase {

    @Test
    public void goLoadsAnAddressOrSearchesForWords() throws Exception {
        start();
        activity.searchBar.setText(base.substring("http://".length()) + "/page");
        activity.searchBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitForPage(base + "/page");
        // Text that is not an address becomes a Google search, and the double space is expected to
        // become a single +.
        activity.searchBar.setText("funny  cats");
        activity.searchBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitForPage("https://google.com/search?q=funny+cats");
    }

    @Test
    public void aTappedSiteLoadsAndYouTubeIsRefused() throws Exception {
        start();
        // Points the third site at the local server, so tapping it loads a page the test serves.
        activity.sites.set(2, new Suggestion("V", base + "/page"));
        activity.siteList.performItemClick(null, 2, 2);
        waitForPage(base + "/page");
        assertEquals(View.GONE, activity.siteList.getVisibility());
        activity.loadPage("https://www.youtube.com/watch?v=1");
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.war_youtube), message.getText().toString());
        waitForPage("https://google.com/search?q=https%3A%2F%2Fgoogle.com");
    }

    @Test
    public void pageEventsShowProgressAndTitleAndKeepHistory() {
        start();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // Hidden first, so the assertion below shows that onPageStarted makes the WebView visible
        // again.
        activity.webView.setVisibility(View.GONE);
        client.onPageStarted(activity.webView, base + "/page", null);
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(base + "/page", activity.searchBar.getText().toString());
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.webView.loadUrl(base + "/page");
        chrome.onReceivedTitle(activity.webView, "Page");
        assertEquals("Page", activity.currentTitle);
        client.onPageFinished(activity.webView, base + "/page");
        // A second finish for the same URL is expected to add no second row.
        client.onPageFinished(activity.webView, base + "/page");
        assertEquals(1, historyRows());
        // Turns history saving off, and pause and resume make the activity read it again, so the
        // next page adds no row.
        activity.getSharedPreferences("video_downloader_settings", 0).edit().putInt("settings_save_history", 0).commit();
        controller.pause().resume();
        client.onPageFinished(activity.webView, base + "/other");
        assertEquals(1, historyRows());
    }

    /**
     * Counts the rows of tbl_hisbook through the activity's own history helper.
     */
    private long historyRows() {
        return DatabaseUtils.queryNumEntries(activity.historyDbHelper.getReadableDatabase(), "tbl_hisbook");
    }
}
