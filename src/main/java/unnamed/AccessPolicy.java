/*
 * Decides access in two ways. getFilterResult asks a list of filters in order and stops at the
 * first answer that is not INDECISIVE. AccessChecker.CHECKER reports whether a reflective member
 * is accessible from a given object, and it is chosen once when the class initializes: on Java 9
 * and later it calls AccessibleObject.canAccess through reflection, and in every other case it
 * uses a checker that answers true.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.List;

public final class AccessPolicy {

    // The first filter with a decisive result wins; without one, access is allowed.
    public static AccessFilter.FilterResult getFilterResult(Class cls, List list) {
        // The list is cast unchecked to AccessFilter elements, and an empty list gives ALLOW. If
        // the first filter answers INDECISIVE and the second answers anything else, the second
        // answer is returned and later filters are not asked.
        for (AccessFilter filter : (List<AccessFilter>) list) {
            AccessFilter.FilterResult result = filter.check(cls);
            if (result != AccessFilter.FilterResult.INDECISIVE) {
                return result;
            }
        }
        return AccessFilter.FilterResult.ALLOW;
    }

    public static abstract class AccessChecker {
        public static final AccessChecker CHECKER;

        static {
            AccessChecker accessChecker;
            if (JavaVersion.majorVersion >= 9) {
                try {
                    Class<?>[] clsArr = {Object.class};
                    // The method is looked up reflectively, so this code still loads where
                    // canAccess is absent; NoSuchMethodException leaves accessChecker null, which
                    // selects the fallback below.
                    final Method declaredMethod = AccessibleObject.class.getDeclaredMethod("canAccess", clsArr);
                    accessChecker = new AccessChecker() {
                        @Override // unnamed.AccessPolicy.AccessChecker
                        public boolean canAccess(Object accessibleObject, AccessibleObject obj) {
                            try {
                                // This calls obj.canAccess(accessibleObject). Any failure,
                                // including an exception wrapped by invoke, is logged and counted
                                // as no access.
                                return ((Boolean) declaredMethod.invoke(obj, accessibleObject)).booleanValue();
                            } catch (Exception e) {
                                ExceptionLogger.log("Failed invoking canAccess", e);
                                return false;
                            }
                        }
                    };
                } catch (NoSuchMethodException unused) {
                    accessChecker = null;
                }
            } else {
                accessChecker = null;
            }
            CHECKER = accessChecker == null ? new AccessChecker() {
                @Override // unnamed.AccessPolicy.AccessChecker
                public boolean canAccess(Object accessibleObject, AccessibleObject obj) {
                    return true;
                }
            } : accessChecker;
        }

        public abstract boolean canAccess(Object accessibleObject, AccessibleObject obj);
    }
}
