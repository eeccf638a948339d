package ui.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final BaseTransientBottomBar snackbar;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The three inset values are stored before updateMargins runs so it sees them; the insets go back out
        // as received.
        snackbar.extraBottomMarginWindowInset = insets.getSystemWindowInsetBottom();
        snackbar.extraLeftMarginWindowInset = insets.getSystemWindowInsetLeft();
        snackbar.extraRightMarginWindowInset = insets.getSystemWindowInsetRight();
        snackbar.updateMargins();
        return insets;
    }

    public InsetsListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }
}
