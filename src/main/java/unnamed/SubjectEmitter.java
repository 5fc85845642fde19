/*
 * Function1 that ignores its String argument and publishes a new UpdateEvent on the subject of the
 * shared FlapRegistry.events bus.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubjectEmitter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        RxEventBus listenerList2 = FlapRegistry.events;
        UpdateEvent event = new UpdateEvent();
        listenerList2.getClass();
        listenerList2.subject.onNext(event);
        return Unit.INSTANCE;
    }
}
