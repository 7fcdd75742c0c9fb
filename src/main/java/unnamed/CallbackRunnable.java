package unnamed;

import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;

/**
 * Runnables posted for several owners, by kind: 1 fills a BookmarkCache, 2 evicts an
 * ExecutorCleaner's expired workers, 4 runs a HttpConnectionPool's
 * cleanup until it is empty, 7 tells an ImeState's bus that the keyboard changed, 9 restarts the
 * right-click tutorial, 14 re-reads the ProgressTracker keywords.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((BookmarkCache) target).run();
                return;
            case 2: {
                // The evictor of an ExecutorCleaner: drops the queued idle workers whose time is up.
                ExecutorCleaner cleaner = (ExecutorCleaner) target;
                long now = System.nanoTime();
                for (Object item : cleaner.queue) {
                    ThreadRef worker = (ThreadRef) item;
                    if (worker.expirationTime > now) {
                        return;
                    }
                    cleaner.queue.remove(worker);
                }
                return;
            }
            case 4: {
                HttpConnectionPool pool = (HttpConnectionPool) target;
                while (true) {
                    long waitNanos = pool.cleanup(System.nanoTime());
                    if (waitNanos == -1L) {
                        return;
                    }
                    if (waitNanos > 0L) {
                        long waitMillis = waitNanos / 1000000L;
                        synchronized (pool) {
                            try {
                                pool.wait(waitMillis, (int) (waitNanos - waitMillis * 1000000L));
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                }
            }
            case 7: {
                ImeState state = (ImeState) target;
                state.eventBus.post(new ToggleEvent(state.shown));
                return;
            }
            case 9: {
                // The loop goes on only while the page is shown; setVisible starts it again.
                MouseTutorialRightClickPageView page = (MouseTutorialRightClickPageView) target;
                if (page.mVisible) {
                    page.startAnimation();
                } else {
                    page.animating = false;
                }
                return;
            }
            case 14:
                ((ProgressTracker) target).refresh();
                return;
            default:
                throw new IllegalStateException("CallbackRunnable kind " + kind);
        }
    }
}
