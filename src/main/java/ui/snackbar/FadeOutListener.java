package ui.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/**
 * Mirror of FadeInListener: fades p and q out with no delay, then calls d on the snackbar when the
 * outer animation ends.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar snackbar;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbar.d_4;
        // Alpha is forced to 1 first so the 180 ms fade always starts from fully shown, even if an
        // earlier fade was cut short.
        contentLayout.p.setAlpha(1f);
        contentLayout.p.animate().alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();
        // A hidden q keeps its alpha.
        if (contentLayout.q.getVisibility() == View.VISIBLE) {
            contentLayout.q.setAlpha(1f);
            contentLayout.q.animate().alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        snackbar.d();
    }

    public FadeOutListener(BaseTransientBottomBar snackbar, int event) {
        this.snackbar = snackbar;
    }
}
