package unnamed;

/**
 * Property reference whose get delegates to a built caller; the first constructor has no bound
 * receiver.
 */
public class ReflectiveFieldAccessor
extends ReflectivePropertyReference {
    public ReflectiveFieldAccessor(Class clazz, String string, String string2, int n) {
        super(ReferenceHelper.NO_RECEIVER, clazz, string, string2, n);
    }

    @Override
    public Object get(Object object) {
        return this.builder().call(object);
    }

    public ReflectiveFieldAccessor(Object receiver, Class clazz, String string, String string2, int n) {
        super(receiver, clazz, string, string2, n);
    }
}
