package ui.snackbar;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import l0.a_2;
import m0.e_2;

public final class AccessibilityDelegate extends a_2 {
    public final BaseTransientBottomBar snackbar;

    @Override // l0.a_2
    public final void d(View host, e_2 info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
        // This action id must match the one checked in g, or the advertised action would not
        // dismiss the snackbar.
        info.a(1048576);
        info.a.setDismissable(true);
    }

    @Override // l0.a_2
    public final boolean g(View host, int action, Bundle args) {
        // Only this action calls a on the snackbar; any other action goes to the superclass.
        if (action == 1048576) {
            snackbar.a();
            return true;
        }
        return super.g(host, action, args);
    }

    public AccessibilityDelegate(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }
}
