/*
 * Feeds an Android list widget from songs, one row per SongInfo, using each entry's index as its
 * id. songs is not set by the constructor, so it must be assigned before the widget first asks for
 * the count. Rows are inflated only when no reusable view is passed in.
 */
package app.songplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.R;

import java.util.List;

public final class SongListAdapter extends BaseAdapter {
    public Context context;
    public List<SongInfo> songs;

    public SongListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return songs.size();
    }

    @Override
    public final Object getItem(int i) {
        return songs.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.song_list_row, null);
        }
        SongInfo songInfo = songs.get(i);
        ((TextView) view.findViewById(R.id.song_title)).setText(songInfo.title);
        // Tags the row with its SongInfo so the bound song can be read back from the view itself.
        view.setTag(songInfo);
        return view;
    }
}
