/*
 * Holds one suggested site; SiteItemClickListener loads the url of the tile at the tapped
 * position.
 */
package app.video.browser.common;

/**
 * A suggested site: the short name shown on its tile and its address.
 */
public class Suggestion {
    public String name;
    public String url;

    public Suggestion(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
