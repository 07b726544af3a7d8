/*
 * Opens a popup menu anchored to the tapped menu button of a downloaded video row. It keeps the
 * owning adapter, the video and its list position, so the menu's item listener, which receives
 * this object, can act on that row.
 */
package app.ui.list;

import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.View;

import com.rennolix.fastvideodownloader.R;

import app.video.browser.model.DownloadedVideo;

public class PopupClickListener implements View.OnClickListener {
    public final DownloadAdapter owner;
    public final DownloadedVideo item;
    public final int position;

    public PopupClickListener(DownloadAdapter owner, DownloadedVideo item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        PopupMenu popupMenu = new PopupMenu(owner.activity, v, Gravity.NO_GRAVITY);
        popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenuItemClickListener(this));
        popupMenu.show();
    }
}
