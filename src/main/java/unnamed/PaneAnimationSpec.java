package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition (androidx Transition): it captures values of its target views before and after a
 * scene change, makes animators from them and runs them with its duration, start delay and
 * interpolator. A negative duration or delay is unset. The run ends with the last animator, and
 * the listeners are told.
 */
public abstract class PaneAnimationSpec implements Cloneable {
    public long startDelay = -1L;
    public long duration = -1L;
    public TimeInterpolator interpolator;
    public PathMotionSpec pathMotion;
    public FeatureFlags epicenterCallback;
    public PaneAnimationSpec parent;
    public ArrayList<View> targets = new ArrayList<>();
    public ArrayList<TransitionCallbacks> listeners = new ArrayList<>();
    /** Animators made by createAnimators and not yet started. */
    public ArrayList<Animator> animators = new ArrayList<>();
    public ArrayList<Animator> running = new ArrayList<>();

    public abstract void captureStartValues(CapturedValues values);

    public abstract void captureEndValues(CapturedValues values);

    /** Adds what the propagation needs to values that were captured. */
    public void captureAllValues(CapturedValues values) {
        if (pathMotion != null && !values.values.isEmpty()) {
            pathMotion.captureValues(values);
        }
    }

    /** The animator from the start to the end values, or null when there is nothing to animate. */
    public Animator createAnimator(ViewGroup sceneRoot, CapturedValues startValues, CapturedValues endValues) {
        return null;
    }

    /**
     * Makes an animator for each pair of start and end values in the two lists; values this
     * transition did not capture count as absent.
     */
    public void createAnimators(ViewGroup sceneRoot, BrowserClientCallback startValues, BrowserClientCallback endValues,
            ArrayList startValuesList, ArrayList endValuesList) {
        for (int i = 0; i < startValuesList.size(); i++) {
            CapturedValues start = (CapturedValues) startValuesList.get(i);
            CapturedValues end = (CapturedValues) endValuesList.get(i);
            if (start != null && !start.targets.contains(this)) {
                start = null;
            }
            if (end != null && !end.targets.contains(this)) {
                end = null;
            }
            if (start != null || end != null) {
                Animator animator = createAnimator(sceneRoot, start, end);
                if (animator != null) {
                    animators.add(animator);
                }
            }
        }
    }

    /** Runs the animators made so far; with none the run ends at once. */
    public void start() {
        if (animators.isEmpty()) {
            end();
            finish();
            return;
        }
        ArrayList<Animator> run = new ArrayList<>(animators);
        animators.clear();
        running.addAll(run);
        for (Animator animator : run) {
            if (duration >= 0L) {
                animator.setDuration(duration);
            }
            if (startDelay >= 0L) {
                animator.setStartDelay(startDelay + animator.getStartDelay());
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    // A cancelled animator ends too; the run ends with the last one.
                    if (running.remove(animation) && running.isEmpty()) {
                        end();
                        finish();
                    }
                }
            });
            animator.start();
        }
    }

    /** Tells the listeners that the run ended. */
    public void end() {
        for (TransitionCallbacks listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    /** Drops what is left of the run: animators not started and any still counted as running. */
    public void finish() {
        animators.clear();
        running.clear();
    }

    public void pause() {
        for (Animator animator : running) {
            animator.pause();
        }
        for (TransitionCallbacks listener : new ArrayList<>(listeners)) {
            listener.onTransitionPause();
        }
    }

    public void resume() {
        for (Animator animator : running) {
            animator.resume();
        }
        for (TransitionCallbacks listener : new ArrayList<>(listeners)) {
            listener.onTransitionResume();
        }
    }

    public void addListener(TransitionCallbacks listener) {
        listeners.add(listener);
    }

    public void removeListener(TransitionCallbacks listener) {
        listeners.remove(listener);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setPropagation(PathMotionSpec pathMotion) {
        this.pathMotion = pathMotion;
    }

    public void setEpicenterCallback(FeatureFlags callback) {
        this.epicenterCallback = callback;
    }

    public void addTarget(View view) {
        targets.add(view);
    }

    public void removeTarget(View view) {
        targets.remove(view);
    }

    /** With no targets named every view is a target. */
    public boolean matchesTarget(View view) {
        return targets.isEmpty() || targets.contains(view);
    }

    /** The class and the settings that are set, on one line after indent. */
    public String describe(String indent) {
        String description = indent + getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + ": ";
        if (duration != -1L) {
            description = description + "dur(" + duration + ") ";
        }
        if (startDelay != -1L) {
            description = description + "dly(" + startDelay + ") ";
        }
        if (interpolator != null) {
            description = description + "interp(" + interpolator + ") ";
        }
        return description;
    }

    /** A copy with the same settings, targets and listeners, and no animators. */
    @Override
    public PaneAnimationSpec clone() {
        try {
            PaneAnimationSpec copy = (PaneAnimationSpec) super.clone();
            copy.targets = new ArrayList<>(targets);
            copy.listeners = new ArrayList<>(listeners);
            copy.animators = new ArrayList<>();
            copy.running = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
