package com.solrivo.harmoniumkeyboard.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.solrivo.harmoniumkeyboard.Drums.Drum;
import com.solrivo.harmoniumkeyboard.R;

/**
 * The LudWing and Roll Up drum kits: Drum pads that play a drum sample from res/raw when touched
 * (pads with a second sample play it in their lower part), and a recordings button. A kit loads
 * its pads with setUpDrum in its onCreate.
 */
public abstract class DrumKitActivity extends RecordingInstrumentActivity {
    public DrumTouchListener drumTouchListener = new DrumTouchListener();

    public DrumKitActivity(int layoutId, String filePrefix) {
        super(layoutId, filePrefix);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.list_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListFilesClicked(view);
            }
        });
    }

    // Loads a pad's sample, and the sample of its lower part when activeRes is not 0
    public void setUpDrum(int viewId, int idleRes, int activeRes) {
        Drum drum = findViewById(viewId);
        drum.idleIndex = soundPool.load(this, idleRes, 1);
        if (activeRes != 0) {
            drum.activeIndex = soundPool.load(this, activeRes, 1);
        }
        drum.setOnTouchListener(drumTouchListener);
    }

    /**
     * Plays the sample that Drum.resolveIndex picks for the touch's height, and shows the pad's
     * pressed ("on") drawable over its background until the finger lifts.
     */
    public final class DrumTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            Drum drum = (Drum) view;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                drum.updateBounds();
                // resolveIndex measures y from the pad's top, so the touch's y within the pad is
                // moved to the same frame.
                soundPool.play(drum.resolveIndex((int) event.getY() + drum.top), 1.0F, 1.0F, 0, 0, 1.0F);
                drum.setImageResource(drum.onResId);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                drum.setImageDrawable(null);
            }
            return true;
        }
    }
}
