package unnamed;

import rx.Scheduler;

/** Wraps each task in a ResultEmitter bound to a new scheduler and hands it downstream. */
public final class SubscriberForwarder implements TaskConsumer {

  public final TaskConsumer downstream;
  public final Scheduler scheduler;

  public SubscriberForwarder(TaskConsumer downstream, Scheduler scheduler) {
    this.downstream = downstream;
    this.scheduler = scheduler;
  }

  @Override
  public final void accept(Object obj) {
    DeliveryTask task = (DeliveryTask) obj;
    // Each task gets its own scheduler.
    Scheduler.Worker worker = scheduler.createWorker();
    ResultEmitter resultEmitter = new ResultEmitter(task, worker);
    // Worker and emitter are added to the task before downstream receives the emitter.
    task.add(worker);
    task.add(resultEmitter);
    downstream.accept(resultEmitter);
  }
}
