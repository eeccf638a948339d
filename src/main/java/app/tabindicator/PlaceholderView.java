/*
 * Plain View subclass that adds no drawing, sizing or behavior of its own.
 */
package app.tabindicator;

import android.content.Context;
import android.view.View;

public final class PlaceholderView extends View {
  public PlaceholderView(Context context) {
    super(context);
  }
}
