/*
 * Backs the saved-track list: each TrackItem becomes a recycled loadtrack_item row with its name,
 * optional duration, and edit and delete icons. Icon clicks open AlertDialogs whose OK buttons
 * hand off to RenameTrackListener or DeleteTrackListener. Both of those finish with
 * reopenLoadTrack, which restarts LoadTrack so the list is rebuilt. The context must be an
 * Activity, because inflation and reopening both cast it.
 */
package app.loadtrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.tracks.LoadTrack;

public final class TrackAdapter extends ArrayAdapter<TrackItem> {
    /**
     * Cast to Activity in getView and reopenLoadTrack, so any other Context fails there.
     */
    public Context context;
    /**
     * getView indexes this array directly by position instead of calling getItem.
     */
    public TrackItem[] items;
    public int layoutRes;

    public TrackAdapter(Context context, TrackItem[] trackItemArray) {
        super(context, R.layout.loadtrack_item, trackItemArray);
        this.context = context;
        this.layoutRes = R.layout.loadtrack_item;
        this.items = trackItemArray;
    }

    // getView already uses CONVERTVIEW, here the view is not initialized again and again
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewBinder viewBinder;
        if (view == null) {
            // attachToRoot is false because the list adds the returned row itself; passing the
            // parent still applies the layout's params.
            view = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, viewGroup, false);
            viewBinder = new ViewBinder();
            viewBinder.primaryText = view.findViewById(R.id.loadtrack_item_primary);
            viewBinder.secondaryText = view.findViewById(R.id.loadtrack_item_secondary);
            viewBinder.removeButton = view.findViewById(R.id.loadtrack_item_removebar);
            viewBinder.changeButton = view.findViewById(R.id.loadtrack_item_changebar);
            // The binder goes in the tag so a recycled row can reach its views again; the else
            // branch relies on every row having been built here.
            view.setTag(viewBinder);
        } else {
            viewBinder = (ViewBinder) view.getTag();
        }
        TrackItem trackItem = this.items[position];
        viewBinder.primaryText.setText(trackItem.name);
        // A null duration clears the secondary text, so a recycled row never keeps the previous
        // track's duration.
        if (trackItem.duration != null) {
            viewBinder.secondaryText.setText(this.context.getResources().getString(R.string.duration) + " " + trackItem.duration);
        } else {
            viewBinder.secondaryText.setText("");
        }
        // Listeners are replaced on every bind, or a recycled row's icons would still act on the
        // previous TrackItem.
        viewBinder.changeButton.setOnClickListener(new EditClickListener(trackItem));
        viewBinder.removeButton.setOnClickListener(new DeleteClickListener(trackItem));
        return view;
    }

    /**
     * Starts a fresh LoadTrack, turns off the transition animation with 0, 0, then finishes the
     * current one, so the list reloads in place. A failure before finish is printed and leaves the
     * current screen open.
     */
    public static void reopenLoadTrack(TrackAdapter trackAdapter) {
        try {
            Intent intent = new Intent(trackAdapter.context, LoadTrack.class);
            trackAdapter.context.startActivity(intent);
            ((Activity)  trackAdapter.context).overridePendingTransition(0, 0);
            ((Activity)  trackAdapter.context).finish();
        }
        catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException runtimeException) {
          runtimeException.printStackTrace();
        }
        catch (RuntimeException  runtimeException) {
          runtimeException.printStackTrace();
        }
        catch (Exception runtimeException) {
          runtimeException.printStackTrace();
        }
    }

    public final class DeleteClickListener implements View.OnClickListener {
        public TrackItem item;

        public DeleteClickListener(TrackItem trackItem) {
            this.item = trackItem;
        }

        @Override
        public final void onClick(View view) {
            ((ImageView) view).setImageResource(R.drawable.ic_baseline_delete_forever_24);
            // The no-argument Handler uses the clicking thread's looper, so
            // DeleteIconResetRunnable runs on that thread about 80 ms later.
            new Handler().postDelayed(new DeleteIconResetRunnable(view), 80);
            TrackAdapter trackAdapter = TrackAdapter.this;
            TrackItem trackItem = this.item;
            AlertDialog.Builder builder = new AlertDialog.Builder(trackAdapter.context);
            builder.setTitle(trackAdapter.context.getString(R.string.msg_deletetitle));
            builder.setMessage(trackAdapter.context.getString(R.string.msg_delete));
            // Only OK deletes, through DeleteTrackListener; Cancel has no listener, so the dialog
            // just closes.
            builder.setPositiveButton(trackAdapter.context.getString(R.string.ok), new DeleteTrackListener(trackAdapter, trackItem));
            builder.setNegativeButton(trackAdapter.context.getString(R.string.cancel), null);
            builder.create().show();
        }
    }

    public final class EditClickListener implements View.OnClickListener {
        public TrackItem item;

        public EditClickListener(TrackItem trackItem) {
            this.item = trackItem;
        }

        @Override
        public final void onClick(View view) {
            ((ImageView) view).setImageResource(R.drawable.ic_baseline_edit_road_24);
            new Handler().postDelayed(new EditIconResetRunnable(view), 80);
            TrackAdapter trackAdapter = TrackAdapter.this;
            TrackItem trackItem = this.item;
            AlertDialog.Builder builder = new AlertDialog.Builder(trackAdapter.context);
            builder.setTitle(trackAdapter.context.getString(R.string.msg_edittitle));
            builder.setMessage(trackAdapter.context.getString(R.string.msg_edit));
            // This same EditText goes to RenameTrackListener, which reads the typed name from it
            // on OK; it starts out filled with the current name.
            EditText editText = new EditText(trackAdapter.context);
            editText.setText(trackItem.name);
            builder.setView(editText);
            builder.setPositiveButton(trackAdapter.context.getString(R.string.ok), new RenameTrackListener(trackAdapter, trackItem, editText));
            builder.setNegativeButton(trackAdapter.context.getString(R.string.cancel), null);
            builder.create().show();
        }
    }

    /**
     * Holder kept in each row's tag, caching the four views found at inflation.
     */
    public static final class ViewBinder {
        public ImageView changeButton;
        public TextView primaryText;
        public ImageView removeButton;
        public TextView secondaryText;
    }
}
