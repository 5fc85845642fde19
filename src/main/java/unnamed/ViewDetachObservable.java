package unnamed;

import android.os.Looper;
import android.view.View;

public final class ViewDetachObservable implements ObservableSource2<Object> {

	public final View view;

	public ViewDetachObservable(View view) {
		this.view = view;
	}

	public static final Object SENTINEL = new Object();

	@Override
	public final void subscribe(SingleCreateSource.CreateEmitterObserver observer) {

		// Subscribing must happen on the main thread, otherwise it fails. The listener is
		// registered with the observer before it is added, so disposing removes it from the view.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ViewDetachListener listener = new ViewDetachListener(observer);
			DisposableHelper.set(observer, listener);
			view.addOnAttachStateChangeListener(listener);
			return;
		}

		MediaSessionListener.failWith(Thread.currentThread().getName(), "Expected to be called on the main thread but was ");
	}

	public final class ViewDetachListener extends MainThreadDisposable implements View.OnAttachStateChangeListener {

		public final SingleCreateSource.CreateEmitterObserver observer;

		public ViewDetachListener(SingleCreateSource.CreateEmitterObserver observer) {
			this.observer = observer;
		}

		@Override
		public final void onDispose() {
			ViewDetachObservable.this.view.removeOnAttachStateChangeListener(this);
		}

		@Override
		public final void onViewAttachedToWindow(View view) {
		}

		@Override
		public final void onViewDetachedFromWindow(View view) {
			// Emits SENTINEL on every detach. Attach events are ignored.
			observer.onNext(SENTINEL);
		}
	}
}
