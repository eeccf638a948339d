/*
 * Shows SongItem rows in a RecyclerView, each with a title, a play/pause toggle and an optional
 * delete button. Each row holder records its position through SongViewHolder.bind, and its click
 * handlers look up the song by that position in the adapter's list. The play toggle flips the
 * item's playing flag and icon, then reports the new state to the listener. Delete only reports
 * the song name to the listener; the list itself shrinks through removeSong, which redraws every
 * row.
 */
package app.songplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.R;

import java.util.ArrayList;
import java.util.List;

import model.SongItem;

public final class SongAdapter extends RecyclerView.Adapter {
    /**
     * Applied per row in updateViews, which shows the delete button or collapses it.
     */
    public boolean showDeleteButton;
    public SongActionListener listener;
    public List<SongItem> songs;

    /**
     * Both callbacks identify a song by its name, not its position, so duplicate names cannot be
     * told apart by the receiver.
     */
    public interface SongActionListener {
        void onPlayToggled(String songName, boolean isPlayed);

        void onDelete(String songName);
    }

    /**
     * The list is kept by reference, so removeSong also removes the entry from the caller's list.
     */
    public SongAdapter(ArrayList list, boolean showDeleteButton) {
        this.songs = list;
        this.showDeleteButton = showDeleteButton;
    }

    @Override
    public final int getItemCount() {
        return songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SongViewHolder holder = (SongViewHolder) viewHolder;
        // A non-recyclable holder is kept out of the recycled pool, so it is not reused for
        // another position while off screen.
        holder.setIsRecyclable(false);
        holder.bind(i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new SongRowHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.play_item_layout, recyclerView, false));
    }

    /**
     * notifyDataSetChanged rebinds every row, which refreshes each holder's stored position. For
     * example, after removing index 1 of 3, the song that was at 2 is rebound at 1.
     */
    public final void removeSong(int songPos) {
        songs.remove(songPos);
        notifyDataSetChanged();
    }

    /**
     * Concrete row holder that caches the title, play and delete views once, at inflation time.
     */
    public final class SongRowHolder extends SongViewHolder {

        public TextView titleView;
        public ImageView playButton;
        public ImageView deleteButton;

        public SongRowHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.name_tv);
            playButton = view.findViewById(R.id.play_iv);
            deleteButton = view.findViewById(R.id.delete_iv);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value stored at the last bind. If the list has since shrunk
                    // below it, get throws and the click is only printed.
                    if (outerAdapter().listener != null) {
                        try {
                            outerAdapter().listener.onDelete(outerAdapter().songs.get(position).name);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError outOfMem) {
                            outOfMem.printStackTrace();
                        } catch (IllegalStateException illegalState) {
                            illegalState.printStackTrace();
                        } catch (NullPointerException nullPointer) {
                            nullPointer.printStackTrace();
                        } catch (RuntimeException e2) {
                            e2.printStackTrace();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The SongItem is changed in place, so a later bind of this position shows
                        // the same icon.
                        SongItem song = outerAdapter().songs.get(position);
                        if (song.playing) {
                            song.playing = false;
                            playButton.setImageResource(R.mipmap.play);
                        } else {
                            song.playing = true;
                            playButton.setImageResource(R.mipmap.pause);
                        }
                        // Reads the enclosing adapter's listener, the same field the delete
                        // handler reaches through outerAdapter.
                        if (listener != null) {
                            listener.onPlayToggled(song.name, song.playing);
                        }
                    } catch (IllegalStateException illegalState) {
                        illegalState.printStackTrace();
                    } catch (OutOfMemoryError outOfMem) {
                        outOfMem.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public final void bind(int pos) {
            // super.bind stores pos and runs updateViews, which sets the title to a dash; the real
            // name is written afterwards, so this order must stay.
            super.bind(pos);
            try {
                SongItem song = songs.get(pos);
                if (song.playing) {
                    playButton.setImageResource(R.mipmap.pause);
                } else {
                    playButton.setImageResource(R.mipmap.play);
                }
                titleView.setText(song.name);
            } catch (OutOfMemoryError outOfMem) {
                outOfMem.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Called from SongViewHolder.bind before the song data is applied, so it only resets the
         * row.
         */
        @Override
        public final void updateViews() {
            try {
                titleView.setText("-");
                // A GONE delete button takes no space.
                if (showDeleteButton) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError outOfMem) {
                outOfMem.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Gives the anonymous click listeners a named handle on the enclosing adapter instance.
         */
        final SongAdapter outerAdapter() {
            return SongAdapter.this;
        }
    }
}
