/*
 * Restores the search bar's focusability whenever it is touched.
 */
package app.video.downloader.listener;

import android.view.MotionEvent;
import android.view.View;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Makes the search bar focusable again on touch, so that it can be typed in.
 */
public class SearchBarTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public SearchBarTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.searchBar.setFocusableInTouchMode(true);
        activity.searchBar.setFocusable(true);
        // Returning false passes the touch on to the bar itself, so it still takes focus and
        // places the cursor.
        return false;
    }
}
