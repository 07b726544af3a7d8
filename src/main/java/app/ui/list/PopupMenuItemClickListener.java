/*
 * Carries out the share, delete or play choice from a downloaded video's popup menu. It uses the
 * adapter, video and position held by the listener that opened the menu.
 */
package app.ui.list;

import android.media.MediaScannerConnection;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.rennolix.fastvideodownloader.R;

import app.video.browser.common.FileUtils;

public class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PopupClickListener holder;

    public PopupMenuItemClickListener(PopupClickListener holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pop_share:
                holder.owner.shareFile(holder.item.path);
                break;
            // Delete looks up the name and path by the stored position in the adapter's current
            // list, not through the held video object.
            case R.id.pop_delete:
                DownloadAdapter owner = holder.owner;
                int position = holder.position;
                String filename = owner.items.get(position).name;
                boolean isDeleted = FileUtils.deleteFile(owner.items.get(position).path);

                // Deletion handling
                if (isDeleted) {
                    String deleted = owner.activity.getResources().getString(R.string.delete) + " " + filename;
                    // Asks the media scanner to rescan the deleted path so the system media index
                    // drops it. The path is read here, before the item is removed from the list,
                    // because the removal shifts later entries down.
                    MediaScannerConnection.scanFile(owner.activity, new String[] {
                            owner.items.get(position).path }, null, null);
                    owner.items.remove(position);
                    owner.notifyDataSetChanged();
                    Toast.makeText(owner.activity, deleted, Toast.LENGTH_SHORT).show();
                } else {
                    String err = owner.activity.getResources().getString(R.string.cannot_delete) + filename;
                    Toast.makeText(owner.activity, err, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pop_play:
                holder.owner.openVideo(holder.item);
                break;
        }
        // Returns true for every item, unmatched ids included, which marks the click as handled.
        return true;
    }
}
