/*
 * Singleton function that casts its argument to DescriptorModel and returns it unchanged; a null
 * argument fails at the getClass check, and a wrong type throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CastToDescriptorFunction implements Function1 {
    public static final CastToDescriptorFunction INSTANCE = new CastToDescriptorFunction();

    @Override
    public final Object invoke(Object obj) {
        DescriptorModel descriptor = (DescriptorModel) obj;
        PropertyModel<Object>[] properties = DescriptorRegistry.delegatedProperties;
        descriptor.getClass();
        return descriptor;
    }
}
