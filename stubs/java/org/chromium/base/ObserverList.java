// Stand-in for Chromium's org.chromium.base.ObserverList (the engine's Java library is not available).
package org.chromium.base;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of observers that may be changed while it is iterated: removals during an iteration leave a
 * hole that the iterators skip, additions are seen by iterations that have not passed their slot.
 */
public class ObserverList<E> implements Iterable<E> {
    private final ArrayList<E> mObservers = new ArrayList<>();
    private int mIterationDepth;
    private int mCount;
    private boolean mNeedsCompact;

    public boolean addObserver(E obs) {
        if (obs == null || mObservers.contains(obs)) {
            return false;
        }
        mObservers.add(obs);
        mCount++;
        return true;
    }

    public boolean removeObserver(E obs) {
        int index = obs == null ? -1 : mObservers.indexOf(obs);
        if (index == -1) {
            return false;
        }
        if (mIterationDepth == 0) {
            mObservers.remove(index);
        } else {
            mNeedsCompact = true;
            mObservers.set(index, null);
        }
        mCount--;
        return true;
    }

    public boolean hasObserver(E obs) {
        return mObservers.contains(obs);
    }

    public void clear() {
        mCount = 0;
        if (mIterationDepth == 0) {
            mObservers.clear();
            return;
        }
        for (int i = 0; i < mObservers.size(); i++) {
            mObservers.set(i, null);
        }
        mNeedsCompact = true;
    }

    public int size() {
        return mCount;
    }

    public boolean isEmpty() {
        return mCount == 0;
    }

    /**
     * Only the plain iterator is offered in this stub, while Chromium's ObserverList also hands
     * out a rewindable iterator whose rewind() restarts an iteration without ending it.
     */
    @Override
    public Iterator<E> iterator() {
        return new ObserverListIterator();
    }

    private void compact() {
        mObservers.removeIf(o -> o == null);
        mNeedsCompact = false;
    }

    private class ObserverListIterator implements Iterator<E> {
        private final int mListEndMarker = mObservers.size();
        private int mIndex;
        private boolean mDone;

        ObserverListIterator() {
            mIterationDepth++;
        }

        @Override
        public boolean hasNext() {
            int lookup = mIndex;
            while (lookup < mListEndMarker && mObservers.get(lookup) == null) {
                lookup++;
            }
            if (lookup < mListEndMarker) {
                return true;
            }
            finish();
            return false;
        }

        @Override
        public E next() {
            while (mIndex < mListEndMarker && mObservers.get(mIndex) == null) {
                mIndex++;
            }
            if (mIndex < mListEndMarker) {
                return mObservers.get(mIndex++);
            }
            finish();
            throw new java.util.NoSuchElementException();
        }

        private void finish() {
            if (!mDone) {
                mDone = true;
                if (--mIterationDepth == 0 && mNeedsCompact) {
                    compact();
                }
            }
        }
    }
}
