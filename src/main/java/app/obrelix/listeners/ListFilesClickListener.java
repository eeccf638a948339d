/*
 * Click handler that passes the clicked view on to the drum activity's onListFilesClicked.
 */
package app.obrelix.listeners;

import android.view.View;

import com.solrivo.harmoniumkeyboard.activity.Electric_Drum_Activity;

public final class ListFilesClickListener implements View.OnClickListener {

    public final Electric_Drum_Activity drumActivity;

    public ListFilesClickListener(Electric_Drum_Activity drumActivity) {
        this.drumActivity = drumActivity;
    }

    @Override
    public void onClick(View view) {
        // OutOfMemoryError, runtime exceptions and checked exceptions from the call are printed
        // and dropped, so a failure while listing files does not escape the click dispatch.
        try {
            drumActivity.onListFilesClicked(view);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
