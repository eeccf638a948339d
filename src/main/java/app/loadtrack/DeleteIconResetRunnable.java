/*
 * Puts the delete icon on the view, which must be an ImageView or the cast throws;
 * DeleteClickListener posts it 80 ms after a click.
 */
package app.loadtrack;

import android.view.View;
import android.widget.ImageView;

import com.solrivo.harmoniumkeyboard.R;

public final class DeleteIconResetRunnable implements Runnable {
    public final View view;

    public DeleteIconResetRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ((ImageView) this.view).setImageResource(R.drawable.ic_baseline_delete_forever_24);
    }
}
