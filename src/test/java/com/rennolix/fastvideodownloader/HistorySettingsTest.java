/*
 * Covers the history screen and the settings screen. The history test records two visits, opens
 * history from the menu for a result, and deletes a row, then clicks delete on it again and is
 * refused. It then picks the other row and passes that result back, so MainActivity loads the
 * page. The settings test stores values when the settings screen pauses and checks that
 * MainActivity follows them at its next start.
 */
package com.rennolix.fastvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.rennolix.fastvideodownloader.activity.HistoryActivity;
import com.rennolix.fastvideodownloader.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class HistorySettingsTest extends AppTestBase {

    @Test
    public void historyListsPagesHandsOneBackAndDeletes() throws Exception {
        start();
        activity.recordVisit(base + "/first", "First");
        // The later visit is expected at the top, so row 0 is Page and row 1 is First.
        activity.recordVisit(base + "/page", "Page");
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nv_history));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, request).setup().get();
        ListView list = (ListView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());

        View first = list.getAdapter().getView(1, null, list);
        // Deleting removes the row from both the table and the list and shows a toast.
        first.findViewById(R.id.rl_delete).performClick();
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseUtils.queryNumEntries(activity.historyDbHelper.getReadableDatabase(), "tbl_hisbook"));
        assertEquals(1, list.getAdapter().getCount());
        // A second click on the row already removed shows cannot_delete instead.
        first.findViewById(R.id.rl_delete).performClick();
        assertEquals(activity.getString(R.string.cannot_delete), ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_finish).performClick();
        // Robolectric does not deliver activity results itself, so the history screen's result
        // intent is passed to MainActivity by hand.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        waitForPage(base + "/page");
    }

    @Test
    public void settingsAreStoredAndHonouredAtStart() throws Exception {
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();
        ((EditText) settings.findViewById(R.id.edt_home_page)).setText(base + "/page");
        ((RadioButton) settings.findViewById(R.id.rb_home_page)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.cb_save_history)).setChecked(false);
        // Pausing the settings screen is what stores the values.
        screen.pause();
        SharedPreferences stored = settings.getSharedPreferences("video_downloader_settings", 0);
        assertEquals(base + "/page", stored.getString("settings_home_page_url", ""));
        // Checking the home page radio is expected to store start-up page 1, and the unchecked box
        // stores save-history as 0.
        assertEquals(1, stored.getInt("settings_start_up_page", 0));
        assertEquals(0, stored.getInt("settings_save_history", 1));
        start();
        // start() reads the stored values, so history saving is off and the home page loads.
        assertFalse(activity.saveHistory);
        waitForPage(base + "/page");

        serve("/last", "text/html", "last");
        // Pausing MainActivity is expected to save currentUrl as the last page, which start-up
        // page 2 then loads on the next start.
        activity.currentUrl = base + "/last";
        controller.pause();
        stored.edit().putInt("settings_start_up_page", 2).commit();
        start();
        waitForPage(base + "/last");
    }
}
