/*
 * Builds a serial descriptor with the given name, the Special kind and no type parameters. Its
 * elements come from the DescriptorSpec through a DescriptorElementsBuilder created with an extra
 * argument of 0.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.functions.Function0;

public final class SerialDescriptorFactory implements Function0 {
    public final String serialName;
    public final DescriptorSpec builder;

    public SerialDescriptorFactory(String serialName, DescriptorSpec builder) {
        this.serialName = serialName;
        this.builder = builder;
    }

    @Override
    public final Object invoke() {
        return Descriptors.build(this.serialName, DescriptorKinds.Special.INSTANCE, new SerialDescriptor[0],
                new DescriptorElementsBuilder(this.builder, 0));
    }
}
