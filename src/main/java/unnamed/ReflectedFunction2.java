package unnamed;

/**
 * Calls go through the reflected callable, which is computed lazily from this reference.
 */
public abstract class ReflectedFunction2 extends ReflectedFunctionBase implements Buildable {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast assumes every concrete subclass is a ReflectedFunction2Impl; any other subclass
        // fails with ClassCastException.
        return ((ReflectedFunction2Impl) this).builder().call(obj, obj2);
    }

    @Override
    public final Buildable.Caller builder() {
        return ((Buildable) getReflected()).builder();
    }

    @Override
    public final Holder computeReflected() {
        return ReflectionAccess.ops.reflect(this);
    }

    public ReflectedFunction2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
