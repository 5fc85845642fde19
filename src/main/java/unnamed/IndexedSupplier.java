/*
 * Function0 that builds one of two results from its source, chosen by kind. Kind 0 wraps a
 * DeferredCall2 in a new DeferredCallResult, and any other kind lists the filtered nested classes
 * of an owner's class.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

public final class IndexedSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public IndexedSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object result;
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                DeferredCall2 deferred = (DeferredCall2) source;
                result = new DeferredCall2.DeferredCallResult<>(deferred);
                break;
            default:
                ClassOwner self = (ClassOwner) source;
                ClassOwner owner = self;
                // getDeclaredClasses returns only member classes declared directly on the class,
                // not inherited ones, and an empty array when there are none; these then pass
                // EqualsOverrideChecker.EMPTY_NAME_CHECK and NonSyntheticFilter before being
                // collected.
                Class[] classes = owner.owner.clazz.getDeclaredClasses();
                Sequence sequence = ArrayUtils2.asSequence(classes);
                EqualsOverrideChecker objectCheck = EqualsOverrideChecker.EMPTY_NAME_CHECK;
                result = CollectionQueries.asList((Iterable) (Collection) Sequences.toList(Sequences.buffered(new FilteringIterable<>(sequence, false, objectCheck), NonSyntheticFilter.INSTANCE)));
                break;
        }
        return result;
    }
}
