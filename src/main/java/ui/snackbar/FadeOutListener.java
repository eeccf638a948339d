package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Mirror of FadeInListener: fades the message and the action out with no delay, then calls
 * onViewHidden on the snackbar when the outer animation ends.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;
    public final int event;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.view;
        // Alpha is forced to 1 first so the 180 ms fade always starts from fully shown, even if an
        // earlier fade was cut short.
        contentLayout.getMessageView().setAlpha(1f);
        contentLayout.getMessageView().animate().alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();
        // A hidden action keeps its alpha.
        if (contentLayout.getActionView().getVisibility() == View.VISIBLE) {
            contentLayout.getActionView().setAlpha(1f);
            contentLayout.getActionView().animate().alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        snackbar.onViewHidden(event);
    }

    public FadeOutListener(BaseTransientBottomBar snackbar, int event) {
        this.snackbar = snackbar;
        this.event = event;
    }
}
