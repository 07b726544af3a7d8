/*
 * Reads every row of tbl_hisbook through the shared DatabaseHelper, newest first by the
 * autoincrement id, and hands the entries to HistoryAdapter on a plain list screen.
 */
package com.rennolix.fastvideodownloader.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

import app.ui.list.HistoryAdapter;
import app.video.browser.db.DatabaseHelper;
import app.video.browser.model.HistoryEntry;

/**
 * Lists the visited pages, newest first; a tapped one is handed back to MainActivity.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        ArrayList<HistoryEntry> items = new ArrayList<>();
        Cursor cursor = DatabaseHelper.getInstance(this).getReadableDatabase()
                .rawQuery("SELECT title, url, bookmark FROM tbl_hisbook ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            // Column indexes follow the SELECT order: 0 is title, 1 is url, 2 is bookmark.
            items.add(new HistoryEntry(cursor.getString(0), cursor.getString(1), cursor.getInt(2) == 1));
        }
        // The cursor is closed once every row is copied, so the adapter holds no cursor.
        cursor.close();
        listView.setAdapter(new HistoryAdapter(this, items));
    }
}
