/*
 * Base RecyclerView holder that stores its bound position in position, then lets the subclass
 * refresh its views through updateViews.
 */
package app.songplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SongViewHolder extends RecyclerView.ViewHolder {
    public int position;

    public SongViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position) {
        this.position = position;
        updateViews();
    }

    public abstract void updateViews();
}
