package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rennolix.fastvideodownloader.R;
import com.rennolix.fastvideodownloader.activity.DownloadActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.video.browser.model.DownloadedVideo;

/**
 * Supplies the list items for the ListView included in the Downloads activity.
 */
public class DownloadAdapter extends BaseAdapter {

    public ArrayList<DownloadedVideo> items;
    public DownloadActivity activity;

    /**
     * The constructor for the video adapter.
     */
    public DownloadAdapter(DownloadActivity act, ArrayList<DownloadedVideo> items){
        this.items = items;
        this.activity = act;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Hands a content URI for the stored file, with read access, to any app that can view video.
     * If none can start, the exception is caught and a toast is shown instead.
     */
    public void openVideo(DownloadedVideo vid) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri vidURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", new File(vid.path));
        intent.setDataAndType(vidURI, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(intent);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(activity,activity.getString(R.string.cannot_open),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares a video given its path.
     *
     * @param vidpath the path of the video to share.
     */
    public void shareFile(String vidpath) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);

        Uri uri;
        // The authority passed here is the package name plus ".provider".
        String packagename = activity.getApplicationContext().getPackageName() + ".provider";
        File videoFile = new File(vidpath);
        uri = FileProvider.getUriForFile(activity, packagename, videoFile);

        sendIntent.setType("video/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to this content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sendIntent, "Share using..."));
    }

    private static class DownloadViewHolder {
        ImageView thumbnailView;
        TextView nameView;
        TextView dateView;
        TextView durationView;
        ImageView menuButton;
    }

    /**
     * Creates a downloaded file item view for the list,the inner values of created
     * view are all retrieved according to the position of the corresponding item
     * respectively.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        View vi = convertView;

        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.listview_downloaded_layout, null);

            holder = new DownloadViewHolder();
            holder.thumbnailView = (ImageView) vi.findViewById(R.id.img_vidthumb);
            LinearLayout layout = (LinearLayout) vi.findViewById(R.id.ll_vidinfo);
            holder.nameView = (TextView) vi.findViewById(R.id.txt_vidname);
            holder.dateView = (TextView) vi.findViewById(R.id.txt_date);
            holder.durationView = (TextView) vi.findViewById(R.id.txt_viddura);
            holder.menuButton = (ImageView) vi.findViewById(R.id.img_popup);
            vi.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        DownloadedVideo video = items.get(position);

        Glide.with(activity).load(video.path).into(holder.thumbnailView);

        String text = video.name;

        // Names longer than 30 characters are cut to their first 29.
        if (text.length() > 30) {
            text = text.substring(0, 29);
        }

        holder.nameView.setText(text);

        String dataformat = "yyyy/MM/dd HH:mm";
        // Uses the device's default locale and time zone.
        SimpleDateFormat sformat = new SimpleDateFormat(dataformat);
        String texdata = sformat.format(video.date);
        holder.dateView.setText(texdata);
        long time_ms = video.duration;
        // The duration is in milliseconds and is truncated to whole seconds. Example: 3725000 ms
        // is 3725 s, which is 1 h, 2 min and 5 s, shown as 01:02:05.
        long cs = (time_ms / 1000);
        long hours = cs / 3600;
        long remainder = cs - hours * 3600;
        long mins = remainder / 60;
        remainder = remainder - mins * 60;
        long secs = remainder;

        // Each part is padded to two digits. Hours of 100 or more just show more digits.
        String stf = ((hours < 10 ? "0" + Long.toString(hours) : Long.toString(hours)) + ":"
                + (mins < 10 ? "0" + Long.toString(mins) : Long.toString(mins)) + ":" + (secs < 10 ? "0"
                + Long.toString(secs) : Long.toString(secs)));
        holder.durationView.setText(stf);

        // A new listener on each bind makes a recycled row act on the video now shown at this
        // position.
        holder.menuButton.setOnClickListener(new PopupClickListener(this, video, position));
        return vi;
    }
}
