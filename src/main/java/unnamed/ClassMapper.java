/*
 * Two shared function objects that differ by kind: kind 0 wraps a Java Class in a KClassWrapper,
 * and any other kind returns a Boolean telling whether a TypeNode is a WildcardNode. Both branches
 * call getClass() on the argument, so a null input throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassMapper implements Function1 {
    public static final ClassMapper CLASS_MAPPER = new ClassMapper(0);
    public static final ClassMapper INSTANCE_PREDICATE = new ClassMapper(1);
    public final int kind;

    public ClassMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                {
                    Class type = (Class) o;
                    ClassValueCache cache = KClassCache.CACHE;
                    type.getClass();
                    return new KClassWrapper(type);
                }
            default:
                {
                    TypeNode node = (TypeNode) o;
                    node.getClass();
                    return node instanceof WildcardNode;
                }
        }
    }
}
