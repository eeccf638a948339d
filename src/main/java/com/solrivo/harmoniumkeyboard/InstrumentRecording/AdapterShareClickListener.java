package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

public final class AdapterShareClickListener implements View.OnClickListener {

    public final TablaRecordsAdapter adapter;
    /**
     * Position captured at bind time. It indexes the adapter's list.
     */
    public final int position;

    public AdapterShareClickListener(TablaRecordsAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        try
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("audio/*");
            // The row is looked up when the click happens, by the position fixed at bind time. If
            // the list changed since binding, this gives another row or an
            // IndexOutOfBoundsException, which the RuntimeException branch prints.
            share.putExtra(Intent.EXTRA_STREAM, adapter.recordings.get(position).uri);
            adapter.context.startActivity(Intent.createChooser(share, "Share Sound File"));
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
}
