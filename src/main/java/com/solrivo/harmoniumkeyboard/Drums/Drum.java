package com.solrivo.harmoniumkeyboard.Drums;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solrivo.harmoniumkeyboard.R;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak", "ClickableViewAccessibility", "AppCompatCustomView"})
public class Drum extends ImageView {
    public int left, top, width, height;
    public RectF bounds;
    public int pressState = 0; //flag for ImageView 0 = off, 1 = on
    public int onResId; //holds resource id for on version of image
    public int offResId; //holds resource id for off version of image
    public int reserved;
    public int idleIndex, activeIndex;

    /**
     * Constructor for the drum pads to be set so they keep track of the resource ID for the "off" and "active" drums
     */
    public Drum(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {

            // -1 marks an unset drawable. recycle() must follow reading.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Drum);
            onResId = a.getResourceId(R.styleable.Drum_drumPressed, -1);
            offResId = a.getResourceId(R.styleable.Drum_drumReleased, -1);
            a.recycle();
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes the Bounds of the ImageView (location and size on the screen)
     */
    public final void updateBounds() {
        try {
            // Left and top are shifted by margin_offset but width and height are not, so the
            // bounds move without growing.
            int offset = (int) getResources().getDimension(R.dimen.margin_offset);
            left = getLeft() + offset;
            top = getTop() + offset;
            width = getWidth();
            height = getHeight();
            bounds = new RectF(left, top, left + width, top + height);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the index for a touch at the given y: below 60% of the height the active index is used,
     * if a second drawable is set.
     */
    public final int resolveIndex(int y) {
        try {
            // Without a second drawable, every touch maps to idleIndex.
            if (offResId == -1) {
                pressState = 0;
                return idleIndex;
            }
            // Measured from top: with top 100 and height 200, y = 221 gives 121 > 120 (active),
            // and y = 220 gives 120 (idle).
            if ((double) (y - top) > ((double) height) * 0.6d) {
                pressState = 1;
                return activeIndex;
            }
            pressState = 0;
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
        // Also returned when an exception is caught above.
        return idleIndex;
    }

    /**
     * Tests whether the point lies within the bounds.
     */
    public final boolean containsPoint(int x, int y) {
        // Needs updateBounds to have set bounds first. Until then bounds is null.
        return bounds.contains(x, y);
    }

}
