package app.tabindicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

/**
 * Interpolator for handling the animation of the selection indicator.
 */
public final class CurvedTabIndicatorInterpolator extends a_2 {
  
  /**
   * Only the indicator's left and right edges move; top and bottom keep their current values.
   */
  @Override
  public final void b(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      Drawable indicator) {
    final RectF startBounds = a_2.a(tabLayout, startTitle);
    final RectF endBounds = a_2.a(tabLayout, endTitle);

    final float leftFraction;
    final float rightFraction;

    // The leading edge follows sin and the trailing edge follows 1 - cos, so the indicator
    // stretches and then shrinks. At fraction 0.5 the edges are about 0.707 and 0.293 of the way;
    // both reach 1 at fraction 1.
    if (startBounds.left < endBounds.left) {
      // We're selecting the tab to the right of the tab that was previously selected.
      leftFraction = (float) (1 - Math.cos((Math.PI * fraction) / 2));
      rightFraction = (float) Math.sin((Math.PI * fraction) / 2);
    } else {
      // We're selecting the tab to the left of the tab that was previously selected.
      leftFraction = (float) Math.sin((Math.PI * fraction) / 2);
      rightFraction = (float) (1 - Math.cos((Math.PI * fraction) / 2));
    }

    indicator.setBounds(
        anim.Interpolation.lerp(leftFraction, (int) startBounds.left, (int) endBounds.left),
        indicator.getBounds().top,
        anim.Interpolation.lerp(rightFraction, (int) startBounds.right, (int) endBounds.right),
        indicator.getBounds().bottom);
  }
}
