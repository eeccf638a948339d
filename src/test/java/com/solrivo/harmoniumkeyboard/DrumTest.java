/*
 * Robolectric tests of Drums.Drum's touch bounds and of the sound a touch picks. Each test builds
 * a pad in a bare activity and gives it fixed bounds and sound indexes 7 and 9. It then probes
 * containsPoint and resolveIndex at heights measured from the pad's top.
 */
package com.solrivo.harmoniumkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.solrivo.harmoniumkeyboard.Drums.Drum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drums.Drum's rules: its touch bounds and the sound index a touch's height picks. */
@RunWith(RobolectricTestRunner.class)
public class DrumTest {

    /** A pad as a layout makes it, laid out at (0, 100) with size 200 x 200, sounds 7 and 9. */
    private static Drum pad(AttributeSet attrs) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Drum drum = new Drum(activity, attrs);
        // layout(0, 100, 200, 300) makes a 200 x 200 pad whose top is at 100.
        drum.layout(0, 100, 200, 300);
        drum.idleIndex = 7;
        drum.activeIndex = 9;
        // Called after layout, so the bounds are taken from the laid-out size.
        drum.updateBounds();
        return drum;
    }

    @Test
    public void boundsAreThePadsPlaceOnItsParent() {
        Drum drum = pad(Robolectric.buildAttributeSet().build());
        // top is the layout top plus the margin_offset dimension, so that dimension is read from
        // resources rather than written in as a number.
        float offset = drum.getResources().getDimension(R.dimen.margin_offset);
        assertEquals(100 + offset, drum.top, 0);
        assertEquals(200, drum.height);
        // (150, 200 + offset) lies inside the pad. x 250 is past the right edge at 200, and (150,
        // 50) lies outside as well.
        assertTrue(drum.containsPoint(150, (int) (200 + offset)));
        assertFalse(drum.containsPoint(250, 200));
        assertFalse(drum.containsPoint(150, 50));
    }

    @Test
    public void aPadWithTwoSoundsPlaysTheSecondBelowSixTenthsOfItsHeight() {
        Drum drum = pad(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drumPressed, "@drawable/ludwing_drum_hit")
                .addAttribute(R.attr.drumReleased, "@drawable/ludwing_drum").build());
        // The split is six tenths of the height: 0.6 x 200 = 120. A touch 120 below top still
        // gives 7; 121 gives 9 and sets pressState to 1. A later touch higher up sets it back to
        // 0.
        assertEquals(7, drum.resolveIndex(drum.top + 10));
        assertEquals(0, drum.pressState);
        assertEquals(7, drum.resolveIndex(drum.top + 120));
        assertEquals(9, drum.resolveIndex(drum.top + 121));
        assertEquals(1, drum.pressState);
        assertEquals(7, drum.resolveIndex(drum.top + 50));
        assertEquals(0, drum.pressState);
    }

    @Test
    public void aPadWithOneSoundPlaysItAllOver() {
        Drum drum = pad(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drumPressed, "@drawable/ludwing_bass_hit").build());
        // With only drumPressed set, every height gives 7, even 190 near the bottom, and
        // pressState stays 0.
        assertEquals(7, drum.resolveIndex(drum.top + 10));
        assertEquals(7, drum.resolveIndex(drum.top + 190));
        assertEquals(0, drum.pressState);
    }
}
