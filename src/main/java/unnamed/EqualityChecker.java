/*
 * Declares equality checks on type references, with a shared DEFAULT that createInstance takes
 * from PlatformDefaults when the interface is initialized, plus a nested checker for items.
 */
package unnamed;

public interface EqualityChecker {
    KotlinTypeEqualityChecker DEFAULT = createInstance();

    static KotlinTypeEqualityChecker createInstance() {
        return PlatformDefaults.Companion.DEFAULT;
    }

    boolean isEqual(TypeRef first, TypeRef second);

    interface ItemEqualityChecker {

        boolean areEqual(Item first, Item second);
    }
}
