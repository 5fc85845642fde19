package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class IntervalObservable extends BaseHolder<Long> {
   public final long initialDelay;
   public final long period;
   public final TimeUnit unit;
   public final TaskScheduler scheduler;

   /**
    * The unit is always minutes; initialDelay and period are counted in minutes.
    */
   public IntervalObservable(long initialDelay, long period, TaskScheduler scheduler) {
      this.initialDelay = initialDelay;
      this.period = period;
      this.unit = TimeUnit.MINUTES;
      this.scheduler = scheduler;
   }

   @Override
   public final void subscribeActual(EventObserver<? super Long> observer) {
      IntervalObservable.IntervalDisposable task = new IntervalObservable.IntervalDisposable(observer);
      // The observer gets the disposable before any scheduling, so it can cancel before the first
      // tick.
      observer.onSubscribe(task);
      TaskScheduler scheduler = this.scheduler;
      // A trampoline scheduler needs its own worker, which is bound to the task so that disposing
      // the task also stops the worker.
      if (scheduler instanceof TrampolineTaskScheduler) {
         TaskScheduler.Worker worker = new TrampolineTaskScheduler.TrampolineWorker();
         DisposableState.setOnce(task, worker);
         worker.schedulePeriodically(task, this.initialDelay, this.period, this.unit);
      } else {
         long initialDelay = this.initialDelay;
         DisposableState.setOnce(task, scheduler.schedulePeriodicallyDirect(task, initialDelay, this.period, this.unit));
      }

   }

   /**
    * Emits 0, 1, 2… per tick and holds the scheduled resource in its atomic reference.
    */
   public static final class IntervalDisposable extends AtomicReference<DisposableResource> implements DisposableResource, Runnable {
      public long count;
      public final EventObserver<? super Long> observer;

      public IntervalDisposable(EventObserver<? super Long> observer) {
         this.observer = observer;
      }

      @Override
      public final void dispose() {
         DisposableState.dispose(this);
      }

      @Override
      public final void run() {
         // Ticks after disposal are dropped and the count does not advance.
         if (this.get() != DisposableState.DISPOSED) {
            EventObserver<? super Long> observer = this.observer;
            long tick = this.count++;
            observer.onNext(tick);
         }

      }
   }
}
