/*
 * Applies a Material theme overlay to a view's context. wrapWithOverlay reads materialThemeOverlay
 * from the attributes and default style and wraps the context in it. It then reapplies the view's
 * own theme attribute on top, so an explicit per-view theme overrides the overlay.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solrivo.harmoniumkeyboard.R;

public final class ThemeOverlays {

    /**
     * Order matters: index 0 is android:theme and index 1 the app theme attribute, and index 0
     * wins when both are set.
     */
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    // Wraps the context in the theme given by materialThemeOverlay, unless it is already wrapped in that theme
    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray array = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        final int themeId = array.getResourceId(0, 0);
        array.recycle();

        final boolean hasOverlay = themeId != 0;
        // Comparing the wrapper's theme id keeps repeated calls from stacking the same overlay.
        final boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeId;

        if (hasOverlay && !alreadyWrapped) {
            final Context themedContext = new ContextThemeWrapper(context, themeId);
            final TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
            final int androidTheme = ta.getResourceId(0, 0);
            final int appTheme = ta.getResourceId(1, 0);
            ta.recycle();
            final int themeResId = androidTheme != 0 ? androidTheme : appTheme;
            if (themeResId != 0) {
                // Passing true forces the view theme's values to replace matching values set by
                // the overlay.
                themedContext.getTheme().applyStyle(themeResId, true);
            }
            return themedContext;
        } else {
            return context;
        }
    }
}
