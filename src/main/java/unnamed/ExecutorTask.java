/*
 * Holds a window info tracker and an executor, passing the executor to Constants.checkNotNull
 * before storing it, plus mutable job and listener slots.
 */
package unnamed;

import androidx.window.layout.WindowInfoTracker;

import java.util.concurrent.Executor;

import kotlinx.coroutines.Job;

public final class ExecutorTask
{
	public Job future;

	public OwnerHolder listener;

	public final WindowInfoTracker fetcher;
	public final Executor executor;

	public ExecutorTask(WindowInfoTracker fetcher, Executor executor)
	{
		Constants.checkNotNull("executor", executor);
		this.fetcher = fetcher;
		this.executor = executor;
	}
}
