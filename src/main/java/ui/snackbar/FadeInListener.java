package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Fades the snackbar's content views in while the outer show animation runs, then calls onViewShown
 * on the snackbar once that outer animation ends.
 */
public final class FadeInListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.view;
        // Starting from alpha 0 means the message is fully hidden at first even if it was shown before; it
        // reaches 1 at 250 ms (70 ms delay plus 180 ms).
        contentLayout.getMessageView().setAlpha(0f);
        contentLayout.getMessageView().animate().alpha(1f)
                .setDuration(180)
                .setStartDelay(70)
                .start();
        // A hidden action is left alone, so its alpha stays untouched.
        if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
            contentLayout.getActionView().setAlpha(0f);
            contentLayout.getActionView().animate().alpha(1f)
                    .setDuration(180)
                    .setStartDelay(70)
                    .start();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        snackbar.onViewShown();
    }

    public FadeInListener(BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }
}
