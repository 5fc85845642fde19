/*
 * An Observable that emits 0, 1, 2 and so on, first after initialDelay and then every period, both
 * counted in minutes. Subscribing creates an IntervalDisposable that serves as the periodic task
 * and as the subscriber's disposable. The scheduler's handle is stored in it once, so disposing
 * the subscription also cancels the schedule.
 */
package unnamed;

import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class IntervalObservable extends Observable<Long> {
   public final long initialDelay;
   public final long period;
   public final TimeUnit unit;
   public final Scheduler scheduler;

   public IntervalObservable(long initialDelay, long period, Scheduler scheduler) {
      this.initialDelay = initialDelay;
      this.period = period;
      // The unit is fixed here because the constructor takes no unit argument.
      this.unit = TimeUnit.MINUTES;
      this.scheduler = scheduler;
   }

   @Override
   protected final void subscribeActual(Observer<? super Long> observer) {
      IntervalObservable.IntervalDisposable task = new IntervalObservable.IntervalDisposable(observer);
      observer.onSubscribe(task);
      Scheduler scheduler = this.scheduler;
      // A trampoline scheduler gets its own worker, which is stored in the task before scheduling
      // so that dispose reaches it. Other schedulers schedule the task directly.
      if (scheduler instanceof TrampolineScheduler) {
         Scheduler.Worker worker = scheduler.createWorker();
         DisposableHelper.setOnce(task, worker);
         worker.schedulePeriodically(task, this.initialDelay, this.period, this.unit);
      } else {
         long initialDelay = this.initialDelay;
         DisposableHelper.setOnce(task, scheduler.schedulePeriodicallyDirect(task, initialDelay, this.period, this.unit));
      }

   }

   public static final class IntervalDisposable extends AtomicReference<Disposable> implements Disposable, Runnable {
      public long count;
      public final Observer<? super Long> observer;

      public IntervalDisposable(Observer<? super Long> observer) {
         this.observer = observer;
      }

      @Override
      public final void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public final void run() {
         // Ticks that arrive after disposal are dropped. count starts at 0 and is
         // post-incremented, so the emissions run 0, 1, 2 and so on.
         if (this.get() != DisposableHelper.DISPOSED) {
            Observer<? super Long> observer = this.observer;
            long tick = this.count++;
            observer.onNext(tick);
         }

      }


      @Override

      public final boolean isDisposed() {

          return DisposableHelper.isDisposed(get());

      }
   }
}
