/*
 * Binds a per-instance list of RecordingMeta rows into recordings_list items showing title, date
 * and duration. A row click first calls itemClickListener with the position, then puts that row's
 * Uri in PlaybackState.selectedUri and sets autoPlay. Each bind gives the share icon an
 * AdapterShareClickListener holding this adapter and the row's position. PianoRecordingsFragment
 * builds one over its loaded list and sets the listener right after attaching it.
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

public final class TablaRecordsAdapter extends RecyclerView.Adapter {

    /**
     * This adapter's rows, also read by AdapterShareClickListener.
     */
    public ArrayList<RecordingMeta> recordings;
    public ItemClickListener itemClickListener;
    public Context context;

    /**
     * The list is kept by reference, so rows added to it later show only after the RecyclerView is
     * told to refresh.
     */
    public TablaRecordsAdapter(Context context, ArrayList<RecordingMeta> recordings)
    {
        this.context = context;
        this.recordings = recordings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recordings_list, parent, false);
        return new RecordingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        RecordingViewHolder holder = (RecordingViewHolder) viewHolder;
        holder.titleText.setText(recordings.get(position).name);
        holder.dateText.setText(recordings.get(position).date);
        holder.durationText.setText(recordings.get(position).duration);
        // A new listener is made on each bind because holders are reused. It keeps this adapter,
        // whose recordings it reads on click, and the position of the row just bound.
        holder.shareButton.setOnClickListener(new AdapterShareClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    public final void setItemClickListener(TablaRecordsAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final class RecordingViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView dateText;
        public TextView durationText;
        public ImageView shareButton;

        public RecordingViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView)itemView.findViewById(R.id.title);
            dateText = (TextView)itemView.findViewById(R.id.date);
            durationText = (TextView)itemView.findViewById(R.id.duration);
            shareButton = (ImageView)itemView.findViewById(R.id.time);

            // The listener is attached once per holder and reads getAdapterPosition on each click,
            // so it follows whichever row the holder shows at that moment.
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

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
