/*
 * Sends each page start, each loaded resource and each page finish to MainActivity, which
 * navigates, probes resources for videos and records the visit.
 */
package app.video.downloader.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennolix.fastvideodownloader.activity.MainActivity;

/**
 * Hands the web view's page events to MainActivity.
 */
public class BrowserWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public BrowserWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The view is made visible as soon as any page starts loading.
        view.setVisibility(View.VISIBLE);
        activity.navigateTo(url, view.getTitle());
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Called for every resource the page loads, so checkUrlInBackground runs many times per
        // page.
        activity.checkUrlInBackground(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The visit is recorded only when loading ends, with the title the view holds at that
        // moment.
        activity.recordVisit(url, view.getTitle());
    }
}
