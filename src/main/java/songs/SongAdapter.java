/*
 * Shows songs in a RecyclerView with one row per SongItem. onCreateViewHolder inflates a row and
 * builds a holder that listens for clicks on its own row. onBindViewHolder fills the title and
 * artist from songs. A click passes the row's current position to callback.
 */
package songs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.R;

import java.util.ArrayList;

/**
 * The device songs of the piano's song dialog, one row each (title and artist); a row click
 * hands its position to callback.
 */
public final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

    public interface OnItemClickListener {
        void handleResult(int position);
    }

    public final Context context;
    public final ArrayList<SongItem> songs;
    /**
     * Read on every click, not when rows are built, so it can be assigned after the adapter is
     * attached to its list.
     */
    public OnItemClickListener callback;

    public SongAdapter(Context context, ArrayList<SongItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.loadsong_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        SongItem song = songs.get(position);
        holder.title.setText(song.title);
        holder.artist.setText(song.artist);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public final class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView artist;

        public SongHolder(View view) {
            super(view);
            title = view.findViewById(R.id.song_title);
            artist = view.findViewById(R.id.song_artist);
            // The holder is its own listener and is set up once here, so a holder that is recycled
            // and rebound needs no new listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so a recycled holder reports the row it
            // shows now, not the one it was built for.
            callback.handleResult(getAdapterPosition());
        }
    }
}
