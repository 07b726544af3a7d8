/*
 * Turns an editor action in the search bar into a page load: the keyboard is hidden, the bar's
 * text becomes currentUrl and loadPage receives it.
 */
package app.video.downloader.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * The keyboard's Go, Search, Done or Enter loads what was typed, as the toolbar's action_load does.
 */
public class SearchBarEditorListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;

    public SearchBarEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter arrives with a key event, while soft-keyboard actions can pass a null
        // event, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            activity.hideKeyboard(activity, activity.searchBar);
            activity.currentUrl = activity.searchBar.getText().toString();
            activity.loadPage(activity.currentUrl);
            // Returning true marks the action as handled; any other action returns false and keeps
            // its default behaviour.
            return true;
        }
        return false;
    }
}
