/*
 * Click handler that marks drum pad 2 as the selected pad. Pad 2 gets the rimpal drawable and pads
 * 1 and 3 to 7 get rimpal1.
 */
package app.obrelix.listeners;

import android.view.View;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Electric_Drum_Activity;

public final class DrumPad2ClickListener implements View.OnClickListener {

    public final Electric_Drum_Activity drumActivity;

    public DrumPad2ClickListener(Electric_Drum_Activity drumActivity) {
        this.drumActivity = drumActivity;
    }

    @Override
    public void onClick(View view) {
        // All seven pads are set again on every click, so whichever pad was highlighted before
        // loses its highlight, with no need to track the last selection.
        drumActivity.drumPad1.setBackgroundResource(R.drawable.rimpal1);
        drumActivity.drumPad2.setBackgroundResource(R.drawable.rimpal);
        drumActivity.drumPad3.setBackgroundResource(R.drawable.rimpal1);
        drumActivity.drumPad4.setBackgroundResource(R.drawable.rimpal1);
        drumActivity.drumPad5.setBackgroundResource(R.drawable.rimpal1);
        drumActivity.drumPad6.setBackgroundResource(R.drawable.rimpal1);
        drumActivity.drumPad7.setBackgroundResource(R.drawable.rimpal1);
    }
}
