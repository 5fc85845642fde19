/*
 * Holds one target that each method casts to a different type: a Function0 run on a link click, a
 * presenter whose extractor is dismissed on error, a Function2 added to the shared listener list,
 * or a FirebaseMessaging checked after a token state arrives. Only the method matching the
 * target's actual type can run without a ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class FirebaseCallback implements LinkListener, OnSuccessListener, CheckedConsumer {

    public final Object target;

    public FirebaseCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onLink(final LinkAnnotation linkAnnotation) {
        ((Function0) target).invoke();
    }

    @Override
    public void accept(Object throwable) {
        WebDetailPresenter presenter = (WebDetailPresenter) target;
        Throwable error = (Throwable) throwable;
        presenter.extractor.dismiss();
    }

    public void register() {
        Function2 elementAuxClass = (Function2) this.target;

        synchronized (ListenerRegistry.LOCK) {
            // Under ListenerRegistry.LOCK the list is replaced by a new one with the target
            // appended, so concurrent registrations do not lose each other.
            ListenerRegistry.listeners = CollectionsKt.plus((Iterable) ListenerRegistry.listeners, elementAuxClass);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) target;
        TokenState state = (TokenState) o;

        if (messaging.f.a() && state.store.getToken() != null) {
            boolean isScheduled;

            // scheduled is read under the state's own lock, and an unscheduled state gets
            // schedule(0L).
            synchronized (state) {
                isScheduled = state.scheduled;
            }

            if (!isScheduled) {
                state.schedule(0L);
                return;
            }
        }
    }
}
