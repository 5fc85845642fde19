/*
 * A Single that subscribes to its source on the calling thread and delivers the source's success
 * or error to the downstream observer on the given scheduler. The inner observer is both the
 * downstream's Disposable and the Runnable handed to the scheduler. Its atomic reference first
 * holds the upstream subscription and then the scheduled delivery, so one dispose call cancels
 * whichever is current.
 */
package unnamed;

import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOnSingle<T> extends Single<T> {
  public final SingleSource source;
  public final Scheduler scheduler;

  public SubscribeOnSingle(SingleSource source, Scheduler scheduler) {
    this.source = source;
    this.scheduler = scheduler;
  }

  @Override
  protected final void subscribeActual(SingleObserver<? super T> subscriber) {
    // The scheduler is not used for subscribing; the source is subscribed directly, and only the
    // result delivery is moved onto the scheduler.
    final SubscribeOnObserver parent = new SubscribeOnObserver(subscriber, this.scheduler);

    source.subscribe(parent);
  }

  /**
   * The reference slot holds the upstream disposable until a result arrives, and the scheduled
   * task after that.
   */
  public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
      implements SingleObserver<T>, Disposable, Runnable {
    public final SingleObserver<? super T> downstream;
    public final Scheduler scheduler;
    public T value;
    public Throwable error;

    public SubscribeOnObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
      this.downstream = downstream;
      this.scheduler = scheduler;
    }

    @Override
    public final void onSubscribe(Disposable observery) {
      // setOnce accepts only the first disposable. A second onSubscribe is rejected, and the
      // downstream is not notified twice.
      if (DisposableHelper.setOnce(this, observery)) {
        this.downstream.onSubscribe(this);
      }
    }

    @Override
    public final void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    @Override
    public final void onSuccess(T t) {
      this.value = t;
      // The value is stored before scheduling so that run can read it. replace swaps in the
      // scheduled task without disposing the upstream, so a later dispose cancels the pending
      // delivery instead.
      DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final void onError(Throwable e) {
      this.error = e;
      DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
    }

    /**
     * A stored error takes precedence; otherwise the saved value is emitted, and it can be null
     * only if the source emitted null.
     */
    @Override
    public final void run() {
      Throwable ex = this.error;
      if (ex != null) {
        this.downstream.onError(ex);
      } else {
        this.downstream.onSuccess(this.value);
      }
    }
  }
}
