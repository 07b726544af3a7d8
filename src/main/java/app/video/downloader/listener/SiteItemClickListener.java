/*
 * Maps a tile tap to a page load: position indexes the activity's sites list, and that
 * suggestion's url goes to loadPage unchanged.
 */
package app.video.downloader.listener;

import android.view.View;
import android.widget.AdapterView;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Loads the suggested site whose tile was tapped.
 */
public class SiteItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity activity;

    public SiteItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.loadPage(activity.sites.get(position).url);
    }
}
