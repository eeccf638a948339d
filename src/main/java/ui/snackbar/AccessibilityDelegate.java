package ui.snackbar;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BaseTransientBottomBar snackbar;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(host, info.unwrap());
        // This action id must match the one checked in performAccessibilityAction, or the advertised action would not
        // dismiss the snackbar.
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
        info.unwrap().setDismissable(true);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Only this action dismisses the snackbar; any other action goes to the superclass.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            snackbar.dismiss();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }

    public AccessibilityDelegate(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }
}
