/*
 * Click handler that toggles the drum screen's volume control, with the activity's volumeState
 * field as the switch (1 means on). Turning it off hides volumeLayout and shows the off image and
 * text. Turning it on shows volumeLayout with the on image and text in the accent colour.
 */
package app.obrelix.listeners;

import android.content.res.Resources;
import android.view.View;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Electric_Drum_Activity;

public final class VolumeToggleListener implements View.OnClickListener {

    public final Electric_Drum_Activity drumActivity;

    public VolumeToggleListener(Electric_Drum_Activity drumActivity) {
        this.drumActivity = drumActivity;
    }

    @Override
    public void onClick(View view) {
        // Any volumeState other than 1, such as 0, skips this block and takes the on branch below.
        if (drumActivity.volumeState == 1) {
            try {
                drumActivity.volumeState = 0;
                drumActivity.volumeButton.setImageResource(R.drawable.volumnbtn_off);
                drumActivity.volumeText.setText("OFF");
                drumActivity.volumeText.setTextColor(
                        drumActivity.getResources().getColor(R.color.volumnoff));
                drumActivity.volumeLayout.setVisibility(View.GONE);
                return;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        drumActivity.volumeLayout.setVisibility(View.VISIBLE);
        drumActivity.volumeState = 1;
        drumActivity.volumeButton.setImageResource(R.drawable.btn_on);
        drumActivity.volumeText.setText("ON");
        drumActivity.volumeText.setTextColor(
                drumActivity.getResources().getColor(R.color.colorAccent));
    }
}
