/*
 * Binds RecordingMeta rows into recordings_list items showing title, date and duration. A row
 * click calls itemClickListener with the position, then stores that row's Uri in
 * PlaybackState.selectedUri and sets autoPlay. Each bind gives the share icon a ShareClickListener
 * fixed to that row.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import playback.PlaybackState;
import app.recording.controls.RecordingMeta;

import com.solrivo.harmoniumkeyboard.R;

import java.util.ArrayList;

/**
 * Same binding as TablaRecordsAdapter, with ShareClickListener on the share icon.
 */
public final class RecordsAdapter extends RecyclerView.Adapter {

    /**
     * This list is static, so each constructor call replaces the rows for every instance and for
     * ShareClickListener. getItemCount throws NullPointerException if it is read while the list is
     * null.
     */
    public static ArrayList<RecordingMeta> recordings;
    public RecordItemClickListener itemClickListener;
    public Context context;

    public RecordsAdapter(Context context, ArrayList<RecordingMeta> recordings)
    {
        this.context = context;
        RecordsAdapter.recordings = recordings;
    }

    public final class RecordsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView dateText;
        public TextView durationText;
        public ImageView shareButton;

        public RecordsViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView)itemView.findViewById(R.id.title);
            dateText = (TextView)itemView.findViewById(R.id.date);
            durationText = (TextView)itemView.findViewById(R.id.duration);
            shareButton = (ImageView)itemView.findViewById(R.id.time);

            // The listener is attached once per holder, not once per bind, so each click reads the
            // holder's current adapter position instead of a captured one.
            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    try
                    {
                        // Runs before selectedUri and autoPlay are set, so anything it starts
                        // synchronously sees their previous values. A null listener throws here
                        // and leaves both unset.
                        itemClickListener.onItemClick(getAdapterPosition());
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder
                        // that is not tied to a row. The listener then gets -1 and this lookup
                        // throws, which a catch prints.
                        PlaybackState.selectedUri = recordings.get(getAdapterPosition()).uri;
                        PlaybackState.autoPlay = true;
                    }
                    catch(OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | java.lang.IllegalStateException | java.lang.IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch(RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recordings_list, parent, false);
        return new RecordsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        RecordsViewHolder holder = (RecordsViewHolder) viewHolder;
        holder.titleText.setText(recordings.get(position).name);
        holder.dateText.setText(recordings.get(position).date);
        holder.durationText.setText(recordings.get(position).duration);
        // A new listener is made on each bind because holders are reused, and the position it
        // keeps must match the row just bound.
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    /**
     * This has the same effect as assigning the public field. Holders read the field on each
     * click, so a new listener applies to existing rows at once.
     */
    public final void setItemClickListener(RecordItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface RecordItemClickListener {
        void onItemClick(int position);
    }
}
