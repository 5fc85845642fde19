/*
 * Kotlin zero-argument supplier whose two payload objects are cast according to kind. Kind 0
 * returns an enum serializer's descriptor, building one from the enum constant names when the
 * field is null. Kind 1 fills a value holder from a modifier local. Every other kind asks the
 * carousel presenter to create a board for a topic.
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.TopicInfo;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumDescriptor;

public final class MultiTaskSupplier implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskSupplier(final int kind, final Object first, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            default: {
                ((HomeCarouselPresenter)first).createBoard((TopicInfo)second);
                return Unit.INSTANCE;
            }
            // The value read from the node in second under ModifierLocalKeys.KEY replaces whatever
            // the holder had.
            case 1: {
                ((LocalValueHolder)first).value = ModifierLocalsKt.readModifierLocal((ModifierLocalNode)second, ModifierLocalKeys.KEY);
                return Unit.INSTANCE;
            }
            case 0: {
                final String s = (String)second;
                GeneratedDescriptor descriptor;
                // A new descriptor is named by the string in second and gets one element per
                // constant, in declaration order. For an enum with constants A and B and name "E",
                // this gives descriptor "E" with elements "A" and "B". The new descriptor is
                // returned but not stored back, so each call made while the field is null builds a
                // fresh one.
                if ((descriptor = ((EnumSerializer)first).descriptor) == null) {
                    final EnumDescriptor enumDescriptor = new EnumDescriptor(s, ((EnumSerializer)first).values.length);
                    final Enum[] values = ((EnumSerializer)first).values;
                    for (int length = values.length, i = 0; i < length; ++i) {
                        enumDescriptor.addElement(values[i].name(), false);
                    }
                    descriptor = enumDescriptor;
                }
                return descriptor;
            }
        }
    }
}
