/*
 * Centers at most one child view inside this group. onMeasure sizes the group from the first child
 * when it exists and is not GONE. Otherwise it uses two values read off the f_2 returned by
 * getAdSize. Either result is raised to the suggested minimum and resolved against the parent's
 * specs. onLayout then places that same first child in the middle of the bounds it received.
 * Children after index 0 are never measured or laid out.
 */
package adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import e3.c_2;
import e3.f_2;

import m4.r90;

/**
 * A view group that centers a single ad child view.
 */
public final class BannerAdView extends ViewGroup {
    // The ad accessors below are stubs that always throw.
    public c_2 getAdListener() {
        throw null;
    }

    public f_2 getAdSize() {
        throw null;
    }

    public String getAdUnitId() {
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final View child = getChildAt(0);
        if (child != null && child.getVisibility() != GONE) {
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            // Offsets are half the leftover space, truncated: in a 1080-wide slot a 320-wide child
            // gets left 380, and a leftover of 51 gives 25, so the odd pixel goes to the right or
            // bottom.
            final int childLeft = (right - left - width) / 2;
            final int childTop = (bottom - top - height) / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        final View child = getChildAt(0);
        if (child != null && child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else {
            f_2 adSize = null;
            // getAdSize throws a NullPointerException through throw null, so this catch passes the
            // message and exception to r90.e and leaves adSize null; width and height then stay 0
            // before the minimum is applied.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                r90.e("Unable to retrieve ad size.", e);
            }

            if (adSize != null) {
                final Context context = getContext();
                width = adSize.c(context);
                height = adSize.b(context);
            }
        }

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize keeps the wanted size under UNSPECIFIED, takes the spec size under EXACTLY,
        // and takes the smaller of the two under AT_MOST, so 320 wanted with AT_MOST 300 gives
        // 300.
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec),
                View.resolveSize(height, heightMeasureSpec));
    }

    public void setAdListener(c_2 adListener) {
        throw null;
    }

    public void setAdSize(f_2 adSize) {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
        throw null;
    }

    protected BannerAdView() {
        super(null);
    }
}
