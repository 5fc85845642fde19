/*
 * Shared stateless function: casts its two arguments to MemberValueStore and MemberSignature and
 * returns what store.valuesBySignature.get yields for that signature.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FieldLookup implements Function2 {
    public static final FieldLookup INSTANCE = new FieldLookup();

    @Override
    public final java.lang.Object invoke(java.lang.Object storeArg, java.lang.Object signatureArg) {
        MemberValueStore store = (MemberValueStore) storeArg;
        MemberSignature memberSignature = (MemberSignature) signatureArg;
        return store.valuesBySignature.get(memberSignature);
    }
}
