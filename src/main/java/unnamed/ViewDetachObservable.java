package unnamed;

import android.os.Looper;
import android.view.View;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Observable source that emits SENTINEL every time the view detaches from its window. Subscription
 * must happen on the main thread. One listener serves as both the subscription's disposable and
 * the view's attach-state listener, and disposing it unregisters it from the view.
 */
public final class ViewDetachObservable implements ObservableOnSubscribe<Object> {

	public final View view;

	public ViewDetachObservable(View view) {
		this.view = view;
	}

	public static final Object SENTINEL = new Object();

	@Override
	public final void subscribe(ObservableEmitter<Object> observer) {

		// Off the main thread, failWith reports the error with the current thread's name, and no
		// listener is registered.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ViewDetachListener listener = new ViewDetachListener(observer);
			observer.setDisposable(listener);
			view.addOnAttachStateChangeListener(listener);
			return;
		}

		MediaSessionListener.failWith(Thread.currentThread().getName(), "Expected to be called on the main thread but was ");
	}

	public final class ViewDetachListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

		public final ObservableEmitter<Object> observer;

		public ViewDetachListener(ObservableEmitter<Object> observer) {
			this.observer = observer;
		}

		@Override
		protected final void onDispose() {
			ViewDetachObservable.this.view.removeOnAttachStateChangeListener(this);
		}

		@Override
		public final void onViewAttachedToWindow(View view) {
		}

		@Override
		public final void onViewDetachedFromWindow(View view) {
			// The listener stays registered after a detach, so a view that is attached and
			// detached again emits again.
			observer.onNext(SENTINEL);
		}
	}
}
