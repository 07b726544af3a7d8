/*
 * Handles a tap on a history row's delete control. It deletes matching database rows and, if any
 * went, drops the entry from the adapter's list and refreshes it, then shows a toast either way.
 */
package app.ui.list;

import android.view.View;
import android.widget.Toast;

import com.rennolix.fastvideodownloader.R;

import app.video.browser.db.DatabaseHelper;
import app.video.browser.model.HistoryEntry;

public class DeleteClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryEntry item;

    public DeleteClickListener(HistoryAdapter adapter, HistoryEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The delete call returns how many rows it removed. Every row whose url equals this
        // entry's url is removed, so any count above zero counts as success.
        boolean isDeleted = DatabaseHelper.getInstance(adapter.activity).getWritableDatabase()
                .delete("tbl_hisbook", "url=?", new String[]{item.url}) > 0;
        String msg = "";

        if (isDeleted) {
            adapter.items.remove(item);
            adapter.notifyDataSetChanged();
            msg = adapter.activity.getResources().getString(R.string.deleted);
        } else {
            msg = adapter.activity.getResources().getString(R.string.cannot_delete);
        }

        Toast.makeText(adapter.activity,msg,Toast.LENGTH_SHORT).show();
    }
}
