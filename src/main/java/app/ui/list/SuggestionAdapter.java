/*
 * Shows suggestions as rows with a name and a coloured marker. Rows are recycled through a view
 * holder cached in the view tag. The marker's colour is picked from the displayed name.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennolix.fastvideodownloader.R;

import java.util.ArrayList;

import app.video.browser.common.Suggestion;

public class SuggestionAdapter extends BaseAdapter {

    public ArrayList<Suggestion> sites;
    public LayoutInflater inflater;

    public SuggestionAdapter(ArrayList<Suggestion> websites, Context ctx) {
        this.sites = websites;
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SuggestionViewHolder holder;

        // Only a fresh inflation looks up the two text views; reused views get them from the
        // holder stored in their tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_list_suggestion, null);

            holder = new SuggestionViewHolder();
            holder.colorView = (TextView) view.findViewById(R.id.txt_bgcolor);
            holder.nameView = (TextView) view.findViewById(R.id.txt_urlname);
            view.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) view.getTag();
        }

        Suggestion ws = sites.get(position);
        holder.nameView.setText(ws.name);

        if (holder.nameView.getText().toString().contains("F"))
            holder.colorView.setBackgroundResource(R.color.colorFacebook);
        else if (holder.nameView.getText().toString().contains("T"))
            holder.colorView.setBackgroundResource(R.color.colorTwitter);
        else if (holder.nameView.getText().toString().contains("V")
                || holder.nameView.getText().toString().contains("I"))
            holder.colorView.setBackgroundResource(R.color.colorVimeo);
        else if (holder.nameView.getText().toString().contains("D"))
            holder.colorView.setBackgroundResource(R.color.clolorDailymotion);
        else if (holder.nameView.getText().toString().contains("9g"))
            holder.colorView.setBackgroundResource(R.color.color9aga);
        else if (holder.nameView.getText().toString().contains("L"))
            holder.colorView.setBackgroundResource(R.color.colorLikeLeak);

        return view;
    }

    private static class SuggestionViewHolder {
        TextView nameView;
        TextView colorView;
    }
}
