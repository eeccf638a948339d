package seldavio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.R;

import java.util.ArrayList;

/**
 * The song list of Drums/SongPickerActivity: one row per StringPair, showing its title
 * and tagged with the pair, which the picker reads back on a tap. songs must be assigned before
 * the list is shown.
 */
public final class SongAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<StringPair> songs;

    public SongAdapter(Context context) {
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
        StringPair song = songs.get(i);
        ((TextView) view.findViewById(R.id.song_title)).setText(song.title);
        view.setTag(song);
        return view;
    }
}
