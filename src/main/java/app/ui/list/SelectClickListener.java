/*
 * Passes the tapped entry to its adapter's returnResult, which sends the URL back to the calling
 * activity and closes it.
 */
package app.ui.list;

import android.view.View;

import app.video.browser.model.HistoryEntry;

public class SelectClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryEntry item;

    public SelectClickListener(HistoryAdapter adapter, HistoryEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.returnResult(item);
    }
}
