/*
 * Relays the web view's progress and title callbacks to MainActivity, showing and updating its
 * progressBar directly.
 */
package app.video.downloader.listener;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Shows the page's loading progress and hands its title to MainActivity.
 */
public class BrowserChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public BrowserChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100; the bar stays visible below 100 and is hidden once 100
        // arrives.
        if (newProgress < 100) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // This callback carries only the title, so the url is read from the view at the time the
        // title arrives.
        activity.setCurrentPage(view.getUrl(), title);
    }
}
