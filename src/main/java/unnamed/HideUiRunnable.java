package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Delayed hiding, by kind. 10: the activity target goes immersive (status and navigation bars
 * hidden). 14: the progress bar target, pinned at 99 too long, is hidden. 4: a tap's feedback
 * view leaves its page. 12: a page takes its new size. 3: the start page's bookmark import, which
 * imports from a file (the chooser of MultiTaskRunnable kind 5). 5: a fragment view's exit
 * animation ended: its container lets the view go and the animation's effect completes.
 */
public final class HideUiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideUiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                View decorView = ((Activity) target).getWindow().getDecorView();
                // LOW_PROFILE, HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE_STICKY, which exitFullscreen
                // clears again.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x1007);
                return;
            }
            case 14:
                ((PuffinProgressBar) target).reset();
                return;
            case 4:
                // A page's tap feedback circle, once its animation ended or the page deactivated.
                ((TouchFeedbackView) target).remove();
                return;
            case 3:
                new MultiTaskRunnable(5, target).run();
                return;
            case 5: {
                ViewRemovalListener listener = (ViewRemovalListener) target;
                listener.parent.endViewTransition(listener.view);
                listener.callback.completeSpecialEffect();
                return;
            }
            case 12:
                // A page resized by the system bar's height, applied once the bar settled.
                ((PuffinPage) target).updateViewSize();
                return;
            default:
                throw new IllegalStateException("HideUiRunnable kind " + kind);
        }
    }
}
