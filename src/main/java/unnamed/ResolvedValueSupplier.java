/*
 * Supplier with three modes chosen by kind. Kind 0 wraps the owner's type. Kind 1 builds a child
 * of ROOT from an entry's name. Any other kind returns ROOT's name plus a dot when the string
 * starts with that prefix, and an empty string otherwise.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ResolvedValueSupplier implements Function0 {
    public final int kind;
    public final Object value;

    public ResolvedValueSupplier(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                return TypeWrappers.wrap(((TypeOwner) obj).getType());
            case 1:
                NamedEntry entry = (NamedEntry) obj;
                return QualifiedNames.ROOT.child(entry.name);
            default:
                String str = (String) obj;
                String prefix = MiscHelpers2.appendChar(new StringBuilder(), QualifiedNames.ROOT.name.value, '.');
                // For example, if ROOT's name were a, the prefix would be "a."; input "a.b"
                // returns "a.", while input "b" returns an empty string.
                if (!StringPredicates.startsWith(str, prefix, false)) {
                    prefix = null;
                }
                if (prefix == null) {
                    return "";
                }
                return prefix;
        }
    }
}
