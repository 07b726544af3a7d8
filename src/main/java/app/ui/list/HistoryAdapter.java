/*
 * Binds a list of history entries to rows that show a title and a URL, each row with a select
 * control and a delete control. Each getView call attaches new listener objects tied to the row's
 * current entry, so a recycled row acts on the entry it now shows. Selecting sends the URL back to
 * the activity that started this one and closes it. Deleting goes through the database and then
 * changes the shared items list that getCount and getView read.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennolix.fastvideodownloader.R;

import java.util.ArrayList;

import app.video.browser.model.HistoryEntry;

public class HistoryAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<HistoryEntry> items;
    public Activity activity;

    public HistoryAdapter(Activity act, ArrayList<HistoryEntry> items) {
        this.activity = act;
        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The URL goes under one of two extra keys, chosen by whether the entry is a bookmark, so the
     * caller can tell which list the choice came from. For example, a bookmark's URL is sent as
     * resultUrlBookmarks.
     */
    public void returnResult(HistoryEntry item){
        Intent returnIntent = new Intent();
        String url = "";

        if(item.isBookmark) {
            url = item.url;
            returnIntent.putExtra("resultUrlBookmarks", url );
        } else {
            url = item.url;
            returnIntent.putExtra("resultUrlHistory", url );
        }

        // The result has to be set before finish so the calling activity receives the URL with
        // RESULT_OK.
        activity.setResult(Activity.RESULT_OK,returnIntent);
        activity.finish();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        HistoryViewHolder holder;
        View view = convertView;

        // A null convertView means there is no row to reuse, so one is inflated, its views are
        // found once and they are cached in the tag. Recycled rows skip these lookups.
        if (view == null) {
            view = this.inflater.inflate(R.layout.listview_hisbook_layout, null);

            holder = new HistoryViewHolder();
            holder.layout = (LinearLayout) view.findViewById(R.id.ll_finish);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.urlView = (TextView) view.findViewById(R.id.tv_url);
            holder.deleteButton = (RelativeLayout) view.findViewById(R.id.rl_delete);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        HistoryEntry item = items.get(position);
        holder.layout.setOnClickListener(new SelectClickListener(this, item));
        holder.titleView.setText(item.title);
        holder.urlView.setText(item.url);
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, item));

        return view;
    }

    private static class HistoryViewHolder {
        LinearLayout layout;
        TextView titleView;
        TextView urlView;
        RelativeLayout deleteButton;
    }
}
