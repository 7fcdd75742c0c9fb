package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTask
{
	public CallbackHolder future;

	public OwnerHolder listener;

	public final ListenableHolder fetcher;
	public final Executor executor;

	public ExecutorTask(OwnerHolder fetcher, Executor executor)
	{
		// The executor is checked before any field is set.
		Constants.checkNotNull("executor", executor);
		this.fetcher = fetcher;
		this.executor = executor;
	}
}
