package unnamed;

/**
 * Runnable that, when it runs, hands its one stored task to the queue belonging to the owning
 * worker, letting the task be posted for later handling.
 */
public final class DeferredTaskRunnable implements Runnable {

	public final TaskQueue.Worker owner;
	public final TaskMessage task;

	public DeferredTaskRunnable(TaskQueue.Worker owner, TaskMessage task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public final void run() {
		TaskQueue queue = owner.queue;
		String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
		queue.handle(this.task);
	}

}
