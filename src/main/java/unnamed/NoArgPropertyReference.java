package unnamed;

public abstract class NoArgPropertyReference extends PropertyReferenceBase implements ReadableProperty {
    @Override
    public final Holder computeReflected() {
        return Reflection.a.g(this);
    }

    /**
     * Invoking the reference reads the property through get().
     */
    @Override
    public final Object invoke() {
        return get();
    }

    public NoArgPropertyReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    /**
     * The reflected object must implement ReadableProperty, or the cast throws.
     */
    @Override
    public final ReadableProperty.Getter getGetter() {
        return ((ReadableProperty) getReflected()).getGetter();
    }
}
