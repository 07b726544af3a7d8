/*
 * Runs a browser screen that loads typed addresses or falls back to a web search, collects video
 * links found on the visited pages, and offers them for playing or downloading. Page loads go
 * through loadPage, which checks connectivity and a blocked host, then lets UrlCheckTask probe the
 * address off the main thread before the WebView loads it. Found videos collect in foundVideos and
 * are shown when the download button calls showVideoChoices, which leads to startDownload. The
 * activity also manages two interstitial ad objects and a banner, keeps the last page URL in
 * preferences across restarts, and records visited pages in a history table.
 */
package com.rennolix.fastvideodownloader.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui.list.SuggestionAdapter;
import app.video.browser.common.Suggestion;
import app.video.browser.common.UrlUtils;
import app.video.browser.db.DatabaseHelper;
import app.video.downloader.listener.BrowserChromeClient;
import app.video.downloader.listener.BrowserWebViewClient;
import app.video.downloader.listener.DownloadDialogClickListener;
import app.video.downloader.listener.ExitNoListener;
import app.video.downloader.listener.ExitYesListener;
import app.video.downloader.listener.FbInterstitialListener;
import app.video.downloader.listener.FullScreenAdListener;
import app.video.downloader.listener.LoadWarningListener;
import app.video.downloader.listener.NavigateWarningListener;
import app.video.downloader.listener.NoVideoNoListener;
import app.video.downloader.listener.NoVideoYesListener;
import app.video.downloader.listener.PageUrlThread;
import app.video.downloader.listener.PickVideoCancelListener;
import app.video.downloader.listener.PickVideoItemClickListener;
import app.video.downloader.listener.RateMeListener;
import app.video.downloader.listener.SearchBarEditorListener;
import app.video.downloader.listener.SearchBarTouchListener;
import app.video.downloader.listener.SiteItemClickListener;
import app.video.downloader.listener.VideoFetchCallback;
import app.video.downloader.model.DownloadItem;
import app.video.downloader.model.VideoItem;
import app.video.downloader.model.VideoListener;
import app.video.downloader.task.DownloadTask;
import app.video.downloader.task.VideoScanTask;

import com.rennolix.fastvideodownloader.R;
import com.rennolix.fastvideodownloader.util.HorizontalListView;
import com.google.android.gms.ads.AdRequest;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import network.VideoFetcher;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements VideoListener, NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Shared by every instance and incremented before use, so the first download gets id 201 and
     * ids stay unique for the life of the process.
     */
    public static int taskCounter = 200;
    /**
     * Static list that every started download is appended to; nothing in this class removes
     * entries.
     */
    public static ArrayList<DownloadItem> activeTasks = new ArrayList<>();
    public SuggestionAdapter siteAdapter;
    public DatabaseHelper historyDbHelper;
    public DownloadTask downloadTask;
    public EditText searchBar;
    public HorizontalListView siteList;
    /**
     * URL saved in onPause when the current page is on the blocked host, reloaded in onResume; an
     * empty string means nothing to restore.
     */
    public String pendingUrl = "";
    public WebView webView;
    public ProgressBar progressBar;
    public FrameLayout contentFrame;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    /**
     * Interstitial from the Google ads library, created and first loaded in onCreate;
     * loadInterstitial and showAdIfReady depend on it being set there.
     */
    public com.google.android.gms.ads.InterstitialAd adManager;
    public String currentTitle = "";
    public FloatingActionButton downloadButton;
    /**
     * Refreshed from settings in onPostResume; when false, recordVisit only updates the title, URL
     * and search bar.
     */
    public boolean saveHistory = true;
    public String currentUrl = "";
    public String lastPageName = "";
    /**
     * Videos found for the current page; cleared by fetchVideos and navigateTo, filled by
     * onVideosFound, and read when the download button is pressed.
     */
    public ArrayList<VideoItem> foundVideos = new ArrayList<>();
    public ArrayList<Suggestion> sites = new ArrayList<>();
    public String currentQuery = "";

    /**
     * Static entry point that forwards to the instance's loadInterstitial, so code holding only
     * the activity can request a new ad.
     */
    public static void reloadInterstitial(MainActivity mainActivity) {
        mainActivity.loadInterstitial();
    }

    /**
     * Static entry point that forwards to openPlayStore.
     */
    public static void rateApp(MainActivity mainActivity) {
        mainActivity.openPlayStore();
    }

    /**
     * Appends each incoming video unless UrlUtils.containsVideo reports it already in foundVideos,
     * so repeated callbacks for the same page don't add duplicates.
     */
    @Override
    public void onVideosFound(ArrayList<VideoItem> videos) {
        for (int j = 0; j < videos.size(); j++) {
            if (!UrlUtils.containsVideo(this.foundVideos, videos.get(j)))
                this.foundVideos.add(videos.get(j));
        }
    }

    @Override
    public void onError(String title) {
    }

    /**
     * Clears the previous page's results first, then creates the shared VideoFetcher on first use;
     * results come back through VideoFetchCallback to this activity.
     */
    public void fetchVideos(String url) {
        this.foundVideos.clear();
        if (VideoFetcher.instance == null) {
            VideoFetcher.instance = new VideoFetcher();
        }
        VideoFetcher.instance.fetch(url, null, new VideoFetchCallback(this));
    }

    /**
     * Runs a VideoScanTask against the scan endpoint with the page URL encoded as a query
     * parameter; this activity receives the results as its listener.
     */
    public void scanPageForVideos(String webUrl) {
        String requestUrl = "http://scanner.example/?url=" + Uri.encode(webUrl);
        VideoScanTask task = new VideoScanTask();
        task.listener = this;
        task.execute(requestUrl);
    }

    /**
     * Three cases: no videos shows a notice with yes/no choices, one video goes straight to the
     * download dialog, and several open a pick list labelled "title - label". The interstitial is
     * offered only in the last two cases.
     */
    public void showVideoChoices(ArrayList<VideoItem> videos) {
        if (videos.size() <= 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.notice);
            builder.setMessage(R.string.open_woring);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("YES", new NoVideoYesListener(this));
            builder.setNegativeButton("NO", new NoVideoNoListener(this));
            builder.show();
        } else {
            if (videos.size() == 1) {
                showDownloadDialog(videos.get(0));
            } else {
                ArrayList<String> videoNames = new ArrayList<>();
                for (int i = 0; i < videos.size(); i++) {
                    videoNames.add(currentTitle + " - " + videos.get(i).getLabel());
                }
                ListView listView = new ListView(this);
                listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, videoNames));
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle(getResources().getString(R.string.pick_video));
                alert.setView(listView);
                alert.setNegativeButton(getResources().getString(R.string.cancel), new PickVideoCancelListener(this));
                AlertDialog dialog = alert.create();
                // The item listener gets the dialog so it can dismiss it after a pick; it is
                // attached after create() because the dialog must exist first.
                listView.setOnItemClickListener(new PickVideoItemClickListener(this, videos, dialog));
                dialog.show();
            }
            showAdIfReady();
        }
    }

    public void playVideo(String videoUrl) {
        Intent i = new Intent("android.intent.action.VIEW");
        i.setDataAndType(Uri.parse(videoUrl), "video/*");
        startActivity(i);
    }

    /**
     * One DownloadDialogClickListener, given the video URL, handles all three buttons; the message
     * shows the current page title followed by the video label.
     */
    public void showDownloadDialog(VideoItem video) {
        String videoUrl = video.url;
        String videoName = this.currentTitle + " - " + video.label;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.save_video));
        alert.setMessage(videoName);
        DownloadDialogClickListener click = new DownloadDialogClickListener(this, videoUrl);
        alert.setPositiveButton("Download", click);
        alert.setNegativeButton("Play", click);
        alert.setNeutralButton("Cancel", click);
        alert.create().show();
    }

    /**
     * Cuts the URL at the first "&bytestart" so the whole file is requested, e.g.
     * "v.mp4?id=7&bytestart=0&byteend=99" gives "v.mp4?id=7"; without that marker the URL is
     * returned unchanged.
     */
    public String stripByteRange(String url) {
        int ampPos = url.indexOf("&bytestart");
        if (ampPos != -1) {
            return url.substring(0, ampPos);
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The full-screen ad is created and its first load is requested before anything else, so
        // it may be ready when the first dialog calls showAdIfReady.
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitial.setAdListener(new FullScreenAdListener(this));
        this.adManager = interstitial;
        loadInterstitial();
        AudienceNetworkAds.initialize(this);
        this.bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        this.bannerAd.loadAd();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        this.searchBar = (EditText) findViewById(R.id.edt_searchBar);
        // The search bar starts unfocusable; SearchBarTouchListener handles touches, and
        // hideKeyboard restores this state after a load.
        this.searchBar.setFocusableInTouchMode(false);
        this.searchBar.setFocusable(false);
        this.searchBar.setOnTouchListener(new SearchBarTouchListener(this));
        this.searchBar.setOnEditorActionListener(new SearchBarEditorListener(this));
        this.historyDbHelper = DatabaseHelper.getInstance(this);
        this.downloadTask = new DownloadTask();
        this.siteList = (HorizontalListView) findViewById(R.id.hori_list);
        // Cleared first so the adapter holds only these eight suggestions; each pairs a short
        // label with a site address.
        this.sites.clear();
        this.sites.add(new Suggestion("F", "facebook.com"));
        this.sites.add(new Suggestion("I", "instagram.com"));
        this.sites.add(new Suggestion("V", "vimeo.com"));
        this.sites.add(new Suggestion("D", "dailymotion.com"));
        this.sites.add(new Suggestion("T", "twitter.com"));
        this.sites.add(new Suggestion("9g", "9gag.com"));
        this.sites.add(new Suggestion(" L", "liveleak.com"));
        this.sites.add(new Suggestion("T", "tubidy.mobi"));
        this.siteAdapter = new SuggestionAdapter(this.sites, this);
        this.siteList.setAdapter(this.siteAdapter);
        this.siteList.setOnItemClickListener(new SiteItemClickListener(this));
        this.downloadButton = (FloatingActionButton) findViewById(R.id.btn_download);
        this.downloadButton.setOnClickListener(this);
        this.webView = (WebView) findViewById(R.id.web_search);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The JavaScript bridge named "FBDownloader" is registered only on API 17 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.addJavascriptInterface(this, "FBDownloader");
        }
        this.contentFrame = (FrameLayout) findViewById(R.id.frameLayout);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Storage and cache settings are set by reflection; methods missing on this platform are skipped.
        try {
            Method setDomStorage = WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
            setDomStorage.invoke(webSettings, new Object[]{Boolean.valueOf(true)});
            setDomStorage = WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE});
            setDomStorage.invoke(webSettings, new Object[]{Boolean.valueOf(true)});
            setDomStorage = WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class});
            setDomStorage.invoke(webSettings, new Object[]{"/data/data/" + getPackageName() + "/databases/"});
            setDomStorage = WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{Long.TYPE});
            // 8388608 bytes is 8 MiB; reflection widens the Integer to the long the method takes.
            setDomStorage.invoke(webSettings, new Object[]{Integer.valueOf(8388608)});
            setDomStorage = WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class});
            setDomStorage.invoke(webSettings, new Object[]{"/data/data/" + getPackageName() + "/cache/"});
            setDomStorage = WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE});
            setDomStorage.invoke(webSettings, new Object[]{Boolean.valueOf(true)});
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e2) {
        } catch (IllegalAccessException e3) {
        }
        this.webView.setWebChromeClient(new BrowserChromeClient(this));
        this.webView.setWebViewClient(new BrowserWebViewClient(this));
        // Stops any load and blanks the search bar before the startup page is chosen from
        // settings.
        this.webView.stopLoading();
        this.searchBar.setText("");
        if (isNetworkAvailable()) {
            SharedPreferences preferences = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
            String homepageUrl = preferences.getString("settings_home_page_url", "about:blank");
            // Startup option 0, the default, loads nothing; 1 loads the saved homepage (default
            // "about:blank"); 2 reloads the last URL that onPause wrote to the separate
            // "video_downloader_main" preferences.
            int startupOption = preferences.getInt("settings_start_up_page", 0);
            if (startupOption == 1) {
                loadPage(homepageUrl);
            }
            if (startupOption == 2) {
                loadPage(getSharedPreferences("video_downloader_main", MODE_PRIVATE).getString("settings_last_page_url", ""));
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
        }
        // Request code 1 is matched in onRequestPermissionsResult, which closes the activity if
        // storage access is refused.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    public final void showAdIfReady() {
        if (this.adManager != null && this.adManager.isLoaded()) {
            this.adManager.show();
        }
    }

    /**
     * Checks the URL on a separate PageUrlThread so the network work stays off the UI thread.
     */
    public void checkUrlInBackground(String url) {
        new PageUrlThread(this, url).start();
    }

    /**
     * For the blocked host, shows a warning and redirects to the search engine home instead of
     * recording the page; otherwise it drops the old video list and makes the new URL current.
     */
    public void navigateTo(String url, String pageTitle) {
        if (url.toLowerCase().contains("youtube.com")) {
            new AlertDialog.Builder(this).setTitle(getString(R.string.warning)).setMessage(getString(R.string.war_youtube)).setPositiveButton(R.string.ok, new NavigateWarningListener(this)).show();
            loadPage("https://google.com");
            return;
        }
        this.foundVideos.clear();
        this.currentTitle = pageTitle;
        this.currentUrl = url;
        this.searchBar.setText(url);
    }

    /**
     * Updates title, URL and search bar like navigateTo, but keeps foundVideos and skips the host
     * check.
     */
    public void setCurrentPage(String url, String pageTitle) {
        this.currentTitle = pageTitle;
        this.currentUrl = url;
        this.searchBar.setText(url);
    }

    /**
     * Without a network only a toast is shown. Otherwise the suggestion strip is hidden, the
     * blocked host is redirected, and UrlCheckTask decides between loading the address and
     * searching for it.
     */
    public void loadPage(String url) {
        if (isNetworkAvailable()) {
            if (this.siteList.getVisibility() == View.VISIBLE) {
                this.siteList.setVisibility(View.GONE);
            }
            if (url.toLowerCase().contains("youtube.com")) {
                new AlertDialog.Builder(this).setTitle(getString(R.string.warning)).setMessage(getString(R.string.war_youtube)).setPositiveButton(R.string.ok, new LoadWarningListener(this)).show();
                // The recursive call ends after one step because the replacement URL doesn't
                // contain the blocked host.
                loadPage("https://google.com");
                return;
            }
            new UrlCheckTask().execute(url);
            return;
        }
        Toast.makeText(this, getResources().getString(R.string.error_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() wipes every key in this file, so only the last page URL survives; onCreate reads
        // it for startup option 2.
        SharedPreferences.Editor editor = getSharedPreferences("video_downloader_main", MODE_PRIVATE).edit();
        editor.clear();
        editor.putString("settings_last_page_url", this.currentUrl);
        editor.commit();
        // YouTube pages are left while paused and restored in onResume.
        if (this.currentUrl.contains("youtube.com")) {
            this.pendingUrl = this.webView.getUrl();
            this.webView.loadUrl("https://m.youtube.com");
            return;
        }
        this.pendingUrl = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interstitial is built on every resume, and the old one is destroyed first so its
        // resources are released.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new FbInterstitialListener(this));
        this.interstitialAd.loadAd();
        // Restores the page that onPause swapped out; the null check covers getUrl() having
        // returned null when it was saved.
        if (!this.pendingUrl.equals("")) {
            String url = this.pendingUrl;
            if (url != null) {
                this.webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        this.bannerAd.destroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public final void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Read on every resume so a change made in the settings screen applies as soon as the user
        // returns; a missing value counts as enabled.
        if (getSharedPreferences("video_downloader_settings", MODE_PRIVATE).getInt("settings_save_history", 1) == 1) {
            this.saveHistory = true;
        } else {
            this.saveHistory = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Takes the search bar text as typed and loads it, hiding the keyboard first.
        if (item.getItemId() == R.id.action_load) {
            hideKeyboard(this, this.searchBar);
            this.currentUrl = this.searchBar.getText().toString();
            loadPage(this.currentUrl);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home hides the WebView and shows the site suggestions again; the other entries open
        // their screens, and history uses request code 2, which onActivityResult handles.
        if (id == R.id.nv_home) {
            this.searchBar.setText("");
            if (this.webView.getVisibility() == View.VISIBLE) {
                this.webView.setVisibility(View.GONE);
            }
            if (this.siteList.getVisibility() == View.GONE) {
                this.siteList.setVisibility(View.VISIBLE);
            }
            showInterstitialAd();
        } else if (id == R.id.nv_save) {
            startActivity(new Intent(this, DownloadActivity.class));
            showInterstitialAd();
        } else if (id == R.id.nv_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            showInterstitialAd();
        } else if (id == R.id.nv_history) {
            startActivityForResult(new Intent(this, HistoryActivity.class), 2);
            showInterstitialAd();
        } else if (id == R.id.nv_share) {
            Intent i = new Intent("android.intent.action.SEND");
            i.setType("image/*");
            i.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
            // Each share inserts the banner drawable into the shared image store and attaches its
            // URI together with the store link text.
            i.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null)));
            startActivity(Intent.createChooser(i, "Share Image using"));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download) {
            showVideoChoices(this.foundVideos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press is handled here: it goes back in web history while possible and
        // falls through to onBackPressed after that.
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise the exit dialog is shown and an ad is offered
        // on top.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        confirmExit();
        showAdIfReady();
    }

    /**
     * Not cancelable, so the user must choose Yes, No or Rate Me; each button has its own
     * listener.
     */
    public void confirmExit() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Confirm Exit..!");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Are you sure,You want to exit");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new ExitYesListener(this));
        builder.setNegativeButton("No", new ExitNoListener(this));
        builder.setNeutralButton("Rate Me", new RateMeListener(this));
        builder.create().show();
    }

    /**
     * Counts any active network as available, even one that is not yet connected.
     */
    public final boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Precondition: adManager must already be set, as onCreate does before its first call.
     */
    public final void loadInterstitial() {
        this.adManager.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            if (!granted) {
                finish();
            }
        }
    }

    /**
     * Besides hiding the keyboard, makes the view unfocusable again so it returns to the state
     * onCreate set.
     */
    public void hideKeyboard(Activity mActivity, View mView) {
        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(mView.getApplicationWindowToken(), 0);
        mView.setFocusableInTouchMode(false);
        mView.setFocusable(false);
    }

    /**
     * Each download gets the next counter value as its id, runs on the thread pool so several can
     * run at once, and is tracked in activeTasks; the downloadTask field always holds the latest
     * one.
     */
    public void startDownload(String videoUrl) {
        taskCounter++;
        this.downloadTask = new DownloadTask(this, taskCounter, this.currentTitle, videoUrl);
        this.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        activeTasks.add(new DownloadItem(this.downloadTask, taskCounter));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("resultUrlBookmarks");
            if (result != null) {
                this.currentUrl = result;
                loadPage(this.currentUrl);
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String result2 = data.getStringExtra("resultUrlHistory");
            if (result2 != null) {
                this.currentUrl = result2;
                loadPage(this.currentUrl);
            }
        }
    }

    /**
     * Makes the page current, then stores it in tbl_hisbook when saving history is enabled; a
     * missing or empty title is replaced by the URL.
     */
    public void recordVisit(String url, String pageTitle) {
        this.currentTitle = pageTitle;
        this.currentUrl = url;
        this.searchBar.setText(url);
        if (this.saveHistory) {
            SQLiteOpenHelper helper = this.historyDbHelper;
            String title = this.currentTitle;
            String pageUrl = this.currentUrl;
            if (title == null || title.equals("")) {
                title = pageUrl;
            }
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();
            String query;
            if (0 != 0) {
                query = "SELECT *  FROM tbl_hisbook WHERE url=? and bookmark='1'";
            } else {
                query = "SELECT *  FROM tbl_hisbook WHERE url=? and bookmark='0'";
            }
            // Adds the page to the history only when it is not stored yet.
            Cursor cursor = readableDatabase.rawQuery(query, new String[]{pageUrl});
            int count = cursor.getCount();
            cursor.close();
            if (count <= 0) {
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("url", pageUrl);
                values.put("bookmark", 0);
                writableDatabase.insert("tbl_hisbook", null, values);
            }
        }
    }

    /**
     * Opens the app's store page through any app that handles the link; without one a long toast
     * is shown instead of a crash.
     */
    public final void openPlayStore() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the entered text as a page when it answers as a URL, otherwise searches for it.
     */
    private class UrlCheckTask extends AsyncTask<String, Void, Boolean> {
        /**
         * The address that is loaded on success, possibly with a scheme added or switched to
         * https.
         */
        public String resolvedUrl = "";
        /**
         * The text as entered, used for the search query when no probe succeeds.
         */
        public String originalUrl = "";

        private UrlCheckTask() {
        }

        @Override
        public Boolean doInBackground(String... urls) {
            Boolean urlExists = false;
            this.resolvedUrl = urls[0];
            this.originalUrl = urls[0];
            try {
                if (((ConnectivityManager) MainActivity.this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo().isConnectedOrConnecting()) {
                    this.resolvedUrl = UrlUtils.addScheme(this.resolvedUrl);
                    HttpURLConnection urlConn = (HttpURLConnection) new URL(this.resolvedUrl).openConnection();
                    urlConn.setConnectTimeout(1000);
                    urlConn.connect();
                    if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        urlConn.disconnect();
                        // Only a leading "http:" is replaced, so an address that already starts
                        // with https is probed a second time unchanged.
                        this.resolvedUrl = this.resolvedUrl.replaceFirst("^http:", "https:");
                        urlConn = (HttpURLConnection) new URL(this.resolvedUrl).openConnection();
                        urlConn.setConnectTimeout(1000);
                        urlConn.connect();
                        if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            urlConn.disconnect();
                            return urlExists;
                        }
                    }
                    urlConn.disconnect();
                    urlExists = true;
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            return urlExists;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the WebView can be used here.
            if (result) {
                MainActivity.this.webView.loadUrl(this.resolvedUrl);
                return;
            }
            WebView view = MainActivity.this.webView;
            // The text is trimmed and runs of two or three spaces are cut to one; encoding keeps
            // spaces, which then become '+', e.g. "cat  videos" is searched as "cat+videos".
            String encodedUrl = Uri.encode(this.originalUrl.trim().replaceAll("   ", " ").replaceAll("  ", " "), " ").replaceAll(" ", "+");
            view.loadUrl("https://google.com/search?q=" + encodedUrl);
        }
    }
}
