/*
 * Builds a TopicSubscriber around one shared TopicStore, creating that store from the
 * "com.google.android.gms.appid" preferences only when no live instance is reachable. The store is
 * held through a static weak reference, so once nothing else references it the garbage collector
 * may drop it and the next call rebuilds it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdInitializer implements Callable {
    public final AppMetadata dependency;
    public final Context context;
    public final RpcClient clock;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;

    public InstanceIdInitializer(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, AppMetadata dependency, RpcClient clock) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.dependency = dependency;
        this.clock = clock;
    }

    @Override
    public final Object call() {
        TopicStore store;
        // Locking on the class makes lookup and creation one atomic step, so concurrent calls
        // cannot build two stores.
        synchronized (TopicStore.class) {
            Reference ref = TopicStore.instanceRef;
            if (ref != null) {
                store = (TopicStore) ref.get();
            } else {
                store = null;
            }
            if (store == null) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.google.android.gms.appid", 0);
                store = new TopicStore(sharedPreferences, this.executor);
                // The queue is set under the store's monitor so threads that later lock the store
                // see it, and the store is published to instanceRef only afterwards.
                synchronized (store) {
                    store.queue = PreferencesQueue.create(sharedPreferences, this.executor);
                }
                TopicStore.instanceRef = new WeakReference<>(store);
            }
        }
        return new TopicSubscriber(this.messaging, this.dependency, store, this.clock, this.context, this.executor);
    }
}
