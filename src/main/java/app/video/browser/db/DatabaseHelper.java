/*
 * Opens one shared SQLite database, at version 1, holding the single table that HistoryActivity
 * reads. getInstance creates the helper lazily from the application context, so every caller
 * shares one helper and no activity is held by it.
 */
package app.video.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of visited pages and bookmarks: table tbl_hisbook (id, title, url, bookmark 0 or 1).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Lives for the whole process once the first getInstance call creates it.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "video_downloader.db", null, 1);
    }

    /**
     * Synchronized so that two threads calling it first cannot create two helpers.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL("CREATE TABLE tbl_hisbook (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, bookmark INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
