/*
 * Backs a dynamic proxy that acts as an annotation instance and answers every interface call from
 * stored state. toString and hashCode come from two lazily computed values, and annotationType
 * returns the stored class. equals compares member by member against another annotation of the
 * same type. Any other method name is looked up in the values map, which is keyed by member name,
 * and an unknown name raises UnsupportedMethodException. Throwables from the reflective member
 * calls are passed through rethrow unchanged.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationInvocationHandler implements InvocationHandler {
    public final Class annotationType;
    public final Map values;
    public final LazyValue toStringValue;
    public final LazyValue hashCodeValue;
    public final List members;

    public AnnotationInvocationHandler(Class cls, Map map, LazyValue y2, LazyValue y7, List list) {
        this.annotationType = cls;
        this.values = map;
        this.toStringValue = y2;
        this.hashCodeValue = y7;
        this.members = list;
    }

    /**
     * Dispatches only on the method name. A call whose name matches none of the special cases is
     * answered from the values map, so parameters are never used for member lookups.
     */
    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String name = method.getName();
            Class annotationType = this.annotationType;
            if (name != null) {
                // The hash narrows the choice and the equals check confirms the name. A name whose
                // hash collides but does not match breaks out and continues to the equals and map
                // handling below.
                switch (name.hashCode()) {
                    case -1776922004:
                        if (name.equals("toString")) {
                            return (String) toStringValue.getValue();
                        }
                        break;
                    case 147696667:
                        if (name.equals("hashCode")) {
                            return Integer.valueOf(((Number) hashCodeValue.getValue()).intValue());
                        }
                        break;
                    case 1444986633:
                        if (name.equals("annotationType")) {
                            return annotationType;
                        }
                        break;
                }
            }
            // equals is only treated specially with exactly one argument. An equals call with null
            // or more arguments falls through to the values map, which throws unless the map
            // happens to hold an "equals" key.
            boolean isEquals = Intrinsics.areEqual(name, "equals");
            Map map = this.values;
            boolean areEqual = false;
            if (isEquals && args != null && args.length == 1) {
                Object objFirst = ArrayUtils2.first(args);
                Annotation annotation = objFirst instanceof Annotation ? (Annotation) objFirst : null;
                // The result is false when the argument is not an Annotation or its annotation
                // class differs from the stored type. The member loop only runs when both sides
                // share a type.
                if (Intrinsics.areEqual(annotation != null ? AnnotationClasses.javaClass(AnnotationClasses.annotationClass(annotation)) : null, annotationType)) {
                    Iterable members = (Iterable) this.members;
                    boolean allMembersEqual = true;
                    // With an empty member list, allMembersEqual stays true, so any two
                    // annotations of the same member-less type compare equal.
                    if (!(members instanceof Collection) || !((Collection) members).isEmpty()) {
                        for (Object member : members) {
                            Method memberMethod = (Method) member;
                            Object expected = map.get(memberMethod.getName());
                            // Reads the other annotation's value for this member by calling the
                            // accessor reflectively with no arguments. A checked exception from
                            // that call reaches the catch below.
                            Object actual = memberMethod.invoke(objFirst, (Object[]) null);
                            boolean equal;
                            // Array members are compared by content, because plain equality on
                            // arrays is identity. For example, two separate int[]{1, 2} values
                            // count as equal here but would not under areEqual.
                            if (expected instanceof boolean[]) {
                                // Throws NullPointerException when the other annotation returns
                                // null for an array member, before Arrays.equals is reached.
                                actual.getClass();
                                equal = Arrays.equals((boolean[]) expected, (boolean[]) actual);
                            } else if (expected instanceof char[]) {
                                actual.getClass();
                                equal = Arrays.equals((char[]) expected, (char[]) actual);
                            } else if (expected instanceof byte[]) {
                                actual.getClass();
                                equal = Arrays.equals((byte[]) expected, (byte[]) actual);
                            } else if (expected instanceof short[]) {
                                actual.getClass();
                                equal = Arrays.equals((short[]) expected, (short[]) actual);
                            } else if (expected instanceof int[]) {
                                actual.getClass();
                                equal = Arrays.equals((int[]) expected, (int[]) actual);
                            } else if (expected instanceof float[]) {
                                actual.getClass();
                                equal = Arrays.equals((float[]) expected, (float[]) actual);
                            } else if (expected instanceof long[]) {
                                actual.getClass();
                                equal = Arrays.equals((long[]) expected, (long[]) actual);
                            } else if (expected instanceof double[]) {
                                actual.getClass();
                                equal = Arrays.equals((double[]) expected, (double[]) actual);
                            } else if (expected instanceof Object[]) {
                                actual.getClass();
                                equal = Arrays.equals((Object[]) expected, (Object[]) actual);
                            } else {
                                equal = Intrinsics.areEqual(expected, actual);
                            }
                            // The first unequal member ends the loop, and later members are not
                            // invoked.
                            if (!equal) {
                                allMembersEqual = false;
                                break;
                            }
                        }
                    }
                    if (allMembersEqual) {
                        areEqual = true;
                    }
                }
                return areEqual;
            }

            // Fails with the method and its arguments in the message. Null args are printed as an
            // empty array so the message still builds.
            if (!map.containsKey(name)) {
                throw new UnsupportedMethodException(new StringBuilder("Method is not supported: ").append(method).append(" (args: ").append(ArrayUtils2.contentToString(args == null ? new Object[0] : args)).append(')').toString());
            }
            return map.get(name);
        } catch (Throwable thrown) {
            // Every throwable, including UnsupportedMethodException and reflective failures, goes
            // out unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the reflective member calls without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
