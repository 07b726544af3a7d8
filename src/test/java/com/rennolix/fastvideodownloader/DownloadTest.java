/*
 * Covers saving a found video and handling videos already saved. The first test confirms the save
 * dialog twice for one URL and checks that each copy lands in the download folder under its own
 * name, using the progress notification to know when the background download has finished. The
 * second test writes a file straight into the download folder, opens the downloads screen from the
 * menu, and works the row's popup to share, play and delete the file.
 */
package com.rennolix.fastvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennolix.fastvideodownloader.activity.DownloadActivity;
import com.rennolix.fastvideodownloader.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.list.DownloadAdapter;
import app.ui.list.PopupClickListener;
import app.ui.list.PopupMenuItemClickListener;
import app.video.browser.common.FileUtils;
import app.video.browser.model.DownloadedVideo;
import app.video.downloader.model.VideoItem;

public class DownloadTest extends AppTestBase {

    @Test
    public void downloadSavesNewFilesAndPlayViewsTheUrl() throws Exception {
        serve("/v.mp4", "video/mp4", "video bytes");
        start();
        activity.currentTitle = "My clip";
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both saves use the same title, so the first is expected as My clip.mp4 and the second,
        // finding that name taken, as My clip (1).mp4.
        for (String name : new String[]{"My clip.mp4", "My clip (1).mp4"}) {
            activity.showDownloadDialog(new VideoItem(base + "/v.mp4", "v"));
            // The positive button of the save dialog starts the download.
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            File file = new File(FileUtils.getDownloadFolder(), name);
            // Polls the notification whose id is MainActivity.taskCounter until its text reads
            // Download complete.
            waitFor(() -> "Download complete".equals(String.valueOf(shadowOf(notifications)
                    .getNotification(MainActivity.taskCounter).extras.getCharSequence(Notification.EXTRA_TEXT))));
            assertEquals("video bytes", new String(Files.readAllBytes(file.toPath())));
        }
        // The negative button of the dialog shown last is expected to play the remote URL rather
        // than the saved file, and idling the looper lets that click take effect.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse(base + "/v.mp4"), play.getData());
    }

    @Test
    public void savedVideosAreListedSharedPlayedAndDeleted() throws Exception {
        // Written before start(), so the downloads screen finds the file when it lists the folder.
        File file = new File(FileUtils.getDownloadFolder(), "saved.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        start().onNavigationItemSelected(new RoboMenuItem(R.id.nv_save));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // Built from the very intent the menu started, so any extras it carries reach the
        // downloads screen.
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, next).setup().get();
        DownloadAdapter adapter = (DownloadAdapter) findList(downloads).getAdapter();
        View row = adapter.getView(0, null, null);
        assertEquals("saved.mp4", ((TextView) row.findViewById(R.id.txt_vidname)).getText().toString());
        // The date shown is the file's last-modified time as yyyy/MM/dd HH:mm in the default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(file.lastModified())),
                ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
        row.findViewById(R.id.img_popup).performClick();
        DownloadedVideo video = adapter.items.get(0);
        // Builds the popup's menu listener for row 0 directly and feeds it menu items by id.
        PopupMenuItemClickListener menu = new PopupMenuItemClickListener(new PopupClickListener(adapter, video, 0));

        menu.onMenuItemClick(new RoboMenuItem(R.id.pop_share));
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        Uri shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI from the app's provider, with its path under the
        // download folder.
        assertEquals("content://com.rennolix.fastvideodownloader.provider/videos/FastVideoDownloader/saved.mp4", shared.toString());
        menu.onMenuItemClick(new RoboMenuItem(R.id.pop_play));
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(shared, play.getData());
        // Masks the flags, so the check holds whatever other flags the play intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        menu.onMenuItemClick(new RoboMenuItem(R.id.pop_delete));
        assertFalse(file.exists());
        // Delete removes both the file and its row.
        assertEquals(0, adapter.getCount());
    }

    private static ListView findList(DownloadActivity activity) {
        // Takes the list as the first child of the content view, which is the root of the
        // activity's layout.
        return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
