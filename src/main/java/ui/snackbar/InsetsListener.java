package ui.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import l0.d2_2;
import l0.u_2;

public final class InsetsListener implements u_2 {
    public final BaseTransientBottomBar snackbar;

    @Override // l0.u_2
    public final d2_2 a(View v, d2_2 insets) {
        // The three inset values are stored before g runs so g sees them; the insets go back out
        // as received.
        snackbar.g = insets.a();
        snackbar.h = insets.b();
        snackbar.i = insets.c();
        snackbar.g();
        return insets;
    }

    public InsetsListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }
}
