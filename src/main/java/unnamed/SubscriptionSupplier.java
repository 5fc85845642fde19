/*
 * Function0 whose kind picks one of two computations over two stored objects: merging an entry's
 * map keys with a store's values, or resolving the cloneable class descriptor for a class holder's
 * package.
 */
package unnamed;

import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class SubscriptionSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SubscriptionSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;

        switch (kind) {
            case 0:
                // Kind 0 needs first to be a KeyedStore.Entry and second a KeyedStore; every other
                // kind expects a ClassHolder and a StorageManager.
                Set set = ((KeyedStore.Entry) first).map.keySet();
                Iterable values = (Iterable) ((KeyedStore) second).values();
                return MiscUtils.merge(set, values);
            default:
                ClassHolder holder = (ClassHolder) first;
                StorageManager storage = (StorageManager) second;
                QualifiedName packageName = holder.getInfo().fqName;
                CloneableClassIndex.Companion.getClass();
                ClassResolver4 resolver = new ClassResolver4(storage, holder.getInfo().fqName);
                return ClassResolution.resolveClass(packageName, CloneableClassIndex.cloneableClassId, resolver).getDescriptor();
        }
    }
}
