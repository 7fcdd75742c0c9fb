/*
 * Groups several pane animations into one that plays them either together or one after another,
 * and forwards timing, interpolator, pause state, propagation, epicenter callback and targets from
 * the set to each child. A new set is sequential and holds three children in order: a
 * VisibilityFade of mode 2, a FadeTransition and a VisibilityFade of mode 1. A flags bitmask
 * records which settings have already been pushed down, so addTransition can replay them on
 * children added later. The start method either chains the children through listeners or starts
 * them all at once. Before that, createAnimators folds the set's own start delay into the
 * children's delays.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ChainedTransitionSet extends PaneAnimationSpec {
    /**
     * Filled with the child count each time start runs, before any child is started.
     */
    public int transitionCount;
    /**
     * Children in list order, which is also their run order when the set is sequential. The list
     * is raw, so each access casts to PaneAnimationSpec.
     */
    public ArrayList transitions = new ArrayList<>();
    /**
     * True plays all children at once and false runs them one after another; in this class only
     * setOrdering changes it.
     */
    public boolean playTogether = true;
    public boolean paused = false;
    /**
     * Bitmask of settings already pushed to the children: 1 is the interpolator, 2 is paused, 4 is
     * propagation and 8 is the epicenter callback. addTransition reads it to bring late-added
     * children in line, and resume clears bit 2.
     */
    public int flags = 0;

    public ChainedTransitionSet() {
        // Sequential, so the three children added below run in the order they are added.
        setOrdering(1);
        addTransition(new VisibilityFade(2));
        addTransition(new FadeTransition());
        addTransition(new VisibilityFade(1));
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        propagateInterpolator(interpolator);
    }

    /**
     * Records bit 4 after the set's own update, so that children added later receive the same path
     * motion.
     */
    @Override
    public final void setPropagation(PathMotionSpec pathMotion) {
        super.setPropagation(pathMotion);
        flags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); i++) {
                ((PaneAnimationSpec) transitions.get(i)).setPropagation(pathMotion);
            }
        }
    }

    /**
     * Bit 2 makes addTransition pause any child that is added while the set is paused.
     */
    @Override
    public final void pause() {
        flags |= 2;
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((PaneAnimationSpec) transitions.get(i)).pause();
        }
    }

    /**
     * Stored only on the set; createAnimators later folds it into the children's delays.
     */
    @Override
    public final void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    /**
     * Each child is listed on its own line with two more spaces of indent, so nested sets indent
     * again: with an indent of "" the children get "  " and the grandchildren get "    ".
     */
    @Override
    public final String describe(String indent) {
        String description = super.describe(indent);
        for (int i = 0; i < transitions.size(); i++) {
            description = description + "\n" + ((PaneAnimationSpec) transitions.get(i)).describe(indent + "  ");
        }

        return description;
    }

    /**
     * Appends a child, makes this set its parent and replays every setting the set already holds,
     * so the child matches its siblings. A negative set duration is not passed on, and the child
     * keeps its own.
     */
    public final void addTransition(PaneAnimationSpec transition) {
        transitions.add(transition);
        transition.parent = this;
        long duration = this.duration;
        if (duration >= 0L) {
            transition.setDuration(duration);
        }

        if ((flags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }

        if ((flags & 2) != 0) {
            transition.pause();
        }

        if ((flags & 4) != 0) {
            transition.setPropagation(pathMotion);
        }

        if ((flags & 8) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }
    }

    /**
     * Stores the value as the set's duration. When the value is zero or more it is given to every
     * child; a negative value is stored but not pushed down.
     */
    public final void propagateStartDelay(long duration) {
        this.duration = duration;
        if (duration >= 0L) {
            ArrayList list = transitions;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((PaneAnimationSpec) transitions.get(i)).setDuration(duration);
                }
            }
        }
    }

    /**
     * Sets bit 1 first so the interpolator also reaches children added later, pushes it to the
     * current children, then keeps it on the set.
     */
    public final void propagateInterpolator(TimeInterpolator interpolator) {
        flags |= 1;
        ArrayList list = transitions;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((PaneAnimationSpec) transitions.get(i)).setInterpolator(interpolator);
            }
        }

        this.interpolator = interpolator;
    }

    /**
     * 0 plays children together and 1 plays them in sequence. Any other value throws
     * AndroidRuntimeException with the value added to the message, and playTogether is left
     * unchanged.
     */
    public final void setOrdering(int ordering) {
        switch (ordering) {
            case 0:
                playTogether = true;
                return;
            case 1:
                playTogether = false;
                return;
            default:
                throw new AndroidRuntimeException(ConstantUtils.concatInt(ordering, "Invalid parameter for TransitionSet ordering: "));
        }
    }

    /**
     * Clearing bit 2 stops addTransition from pausing children that are added after this.
     */
    @Override
    public final void resume() {
        super.resume();
        flags &= ~2;
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((PaneAnimationSpec) transitions.get(i)).resume();
        }
    }

    /**
     * Nothing is captured unless the set itself targets the view. Then each child that also
     * targets it captures its end values and is added to values.targets, so one view can list
     * several children.
     */
    @Override
    public final void captureEndValues(CapturedValues values) {
        if (matchesTarget(values.view)) {
            for (PaneAnimationSpec transition : (ArrayList<PaneAnimationSpec>) transitions) {
                if (transition.matchesTarget(values.view)) {
                    transition.captureEndValues(values);
                    values.targets.add(transition);
                }
            }
        }
    }

    /**
     * Unlike the start and end captures, every child is asked here whether or not it matches a
     * target.
     */
    @Override
    public final void captureAllValues(CapturedValues values) {
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((PaneAnimationSpec) transitions.get(i)).captureAllValues(values);
        }
    }

    @Override
    public final void captureStartValues(CapturedValues values) {
        if (matchesTarget(values.view)) {
            for (PaneAnimationSpec transition : (ArrayList<PaneAnimationSpec>) transitions) {
                if (transition.matchesTarget(values.view)) {
                    transition.captureStartValues(values);
                    values.targets.add(transition);
                }
            }
        }
    }

    /**
     * A fresh list is required; without it the copy would share the original's list and its
     * children. Each child is cloned in order and reparented to the copy.
     */
    @Override
    public final PaneAnimationSpec clone() {
        ChainedTransitionSet copy = (ChainedTransitionSet) super.clone();
        copy.transitions = new ArrayList<>();
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            PaneAnimationSpec transition = ((PaneAnimationSpec) transitions.get(i)).clone();
            copy.transitions.add(transition);
            transition.parent = copy;
        }

        return copy;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, BrowserClientCallback startValues, BrowserClientCallback endValues,
            ArrayList startValuesList, ArrayList endValuesList) {
        // The set's delay is added to a child's own positive delay, or replaces a zero or negative
        // one. Example: a set delay of 100 with a child delay of 50 gives 150, and with a child
        // delay of 0 gives 100. When the set is sequential only the first child is shifted,
        // because later children wait for their predecessor. A set delay of zero or less leaves
        // every child unchanged.
        long startDelay = this.startDelay;
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            PaneAnimationSpec transition = (PaneAnimationSpec) transitions.get(i);
            if (startDelay > 0L && (playTogether || i == 0)) {
                long childDelay = transition.startDelay;
                if (childDelay > 0L) {
                    transition.setStartDelay(childDelay + startDelay);
                } else {
                    transition.setStartDelay(startDelay);
                }
            }

            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    /**
     * The set records the target first, then every child records it too.
     */
    @Override
    public final void addTarget(View view) {
        super.addTarget(view);
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((PaneAnimationSpec) transitions.get(i)).addTarget(view);
        }
    }

    /**
     * Mirrors addTarget: the view is removed from the set and then from each child.
     */
    @Override
    public final void removeTarget(View view) {
        super.removeTarget(view);
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((PaneAnimationSpec) transitions.get(i)).removeTarget(view);
        }
    }

    @Override
    public final void start() {
        // An empty set ends and finishes at once instead of waiting for any child callback.
        if (transitions.isEmpty()) {
            end();
            finish();
            return;
        }

        // One shared listener, owned by this set, is attached to every child before any child
        // starts.
        SetListener listener = new SetListener();
        listener.owner = this;
        for (PaneAnimationSpec transition : (ArrayList<PaneAnimationSpec>) transitions) {
            transition.addListener(listener);
        }

        transitionCount = transitions.size();
        if (!playTogether) {
            // Chain each transition to start when the previous one ends.
            for (int i = 1; i < transitions.size(); i++) {
                PaneAnimationSpec previous = (PaneAnimationSpec) transitions.get(i - 1);
                PaneAnimationSpec next = (PaneAnimationSpec) transitions.get(i);
                previous.addListener(new SequenceListener(next));
            }

            // Only the first child is started here; the SequenceListener chain starts the rest.
            PaneAnimationSpec first = (PaneAnimationSpec) transitions.get(0);
            if (first != null) {
                first.start();
            }
        } else {
            // In together mode every child is started on this call, in list order.
            for (PaneAnimationSpec transition : (ArrayList<PaneAnimationSpec>) transitions) {
                transition.start();
            }
        }
    }

    @Override
    public final void setDuration(long duration) {
        propagateStartDelay(duration);
    }

    /**
     * Bit 8 makes addTransition pass the callback to children added later.
     */
    @Override
    public final void setEpicenterCallback(FeatureFlags callback) {
        flags |= 8;
        epicenterCallback = callback;
        int size = transitions.size();
        for (int i = 0; i < size; i++) {
            ((PaneAnimationSpec) transitions.get(i)).setEpicenterCallback(callback);
        }
    }
}
