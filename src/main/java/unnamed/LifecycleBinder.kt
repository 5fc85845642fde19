/*
 * Both binders apply takeUntil with a signal stream subscribed on the main thread: a view-detach
 * observable, or a lifecycle stream that emits ON_DESTROY. Subscribing on the main thread is what
 * makes addObserver run there. When the signal fires, takeUntil disposes the source and completes.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Ties an [Observable] to the lifetime of a view or an activity: the bound stream completes, and
 * its subscription is disposed, when the view is detached from its window or the activity is
 * destroyed.
 */
object LifecycleBinder {
    @JvmStatic
    fun <T : Any> bindToView(source: Observable<T>, view: View): Observable<T> =
        source.takeUntil(Observable.create(ViewDetachObservable(view)).subscribeOn(AndroidSchedulers.mainThread()))

    @JvmStatic
    fun <T : Any> bindToActivity(source: Observable<T>, owner: LifecycleOwner): Observable<T> =
        source.takeUntil(destroyed(owner).subscribeOn(AndroidSchedulers.mainThread()))

    private fun destroyed(owner: LifecycleOwner): Observable<Lifecycle.Event> = Observable.create { emitter ->
        val lifecycle = owner.lifecycle
        // An owner that is already destroyed emits at once without registering an observer, so the
        // bound stream ends immediately instead of waiting for an event that won't come.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            emitter.onNext(Lifecycle.Event.ON_DESTROY)
            return@create
        }
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event)
        }
        lifecycle.addObserver(observer)
        // MainThreadDisposable runs onDispose on the main thread, so the observer is removed there
        // once takeUntil disposes the signal.
        emitter.setDisposable(object : MainThreadDisposable() {
            override fun onDispose() = lifecycle.removeObserver(observer)
        })
    }
}

fun <T : Any> Observable<T>.bindToView(view: View): Observable<T> = LifecycleBinder.bindToView(this, view)

fun <T : Any> Observable<T>.bindToActivity(owner: LifecycleOwner): Observable<T> = LifecycleBinder.bindToActivity(this, owner)
