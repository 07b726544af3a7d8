/*
 * Covers the main screen as a user meets it. The tests check the start-up views and the storage
 * permission request, then the back key: it goes back in the WebView, shows no dialog while the
 * drawer is open, and otherwise asks whether to exit. They also cover the YouTube page being
 * swapped out while paused, and the Home and Share menu items. The exit dialog is a framework
 * AlertDialog, so it is read through ShadowAlertDialog instead of latestDialog().
 */
package com.rennolix.fastvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppTestBase {
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Test
    public void startShowsTheScreenAndARefusedPermissionCloses() {
        start();
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        // Eight sites are expected in the start-up list.
        assertEquals(8, activity.siteList.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With request code 1 a granted permission leaves the activity open, and a denied one
        // finishes it.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackThenAsksToExit() {
        start();
        // Two history entries give the WebView a page to go back to, so the first back press goes
        // back instead of showing a dialog.
        shadowOf(activity.webView).pushEntryToHistory(base + "/a");
        shadowOf(activity.webView).pushEntryToHistory(base + "/b");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, the back key is expected to show no dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        drawer.closeDrawer(Gravity.START, false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and keeps the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        // The neutral button opens the app's store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.rennolix.fastvideodownloader",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The full-screen ad shown with the dialog was loaded again by FullScreenAdListener.
        assertTrue(activity.adManager.isLoaded());
    }

    @Test
    public void aYouTubePageIsLeftWhilePausedAndRestored() {
        start();
        String video = "https://m.youtube.com/watch?v=1";
        // currentUrl is what pause saves, and while paused the WebView is moved to the bare host,
        // so the video page loads again only on resume.
        activity.currentUrl = video;
        activity.webView.loadUrl(video);
        controller.pause();
        // Saved in video_downloader_main, a different preferences file from the one the settings
        // screen uses.
        assertEquals(video, activity.getSharedPreferences("video_downloader_main", 0).getString("settings_last_page_url", ""));
        assertEquals("https://m.youtube.com", activity.webView.getUrl());
        controller.resume();
        assertEquals(video, activity.webView.getUrl());
    }

    @Test
    public void homeShowsTheSitesAgainAndShareSendsTheBanner() {
        start();
        activity.searchBar.setText(base + "/page");
        activity.siteList.setVisibility(View.GONE);
        // Home is expected to clear the address, hide the WebView and show the site list again.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nv_home));
        assertEquals("", activity.searchBar.getText().toString());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.siteList.getVisibility());
        // The interstitial shown for Home was loaded again by FbInterstitialListener.
        assertTrue(activity.interstitialAd.isAdLoaded());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nv_share));
        // Share starts a chooser, and the SEND intent inside it is only checked to carry a stream.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
