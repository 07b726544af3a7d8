/*
 * Holds one row as HistoryActivity reads it; isBookmark is true only when the stored column equals
 * 1.
 */
package app.video.browser.model;

/**
 * A row of tbl_hisbook: a visited page, or a bookmark.
 */
public class HistoryEntry {
    public String title;
    public String url;
    public boolean isBookmark;

    public HistoryEntry(String title, String url, boolean isBookmark) {
        this.title = title;
        this.url = url;
        this.isBookmark = isBookmark;
    }
}
