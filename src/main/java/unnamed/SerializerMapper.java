/*
 * Single-argument function with two behaviors chosen by kind: 0 turns a list of saved values into
 * a list of text ranges, and any other kind finds a serializer for a class reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.functions.Function1;

public final class SerializerMapper implements Function1 {

    public final int kind;

    public SerializerMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        KSerializer serializer;
        switch (this.kind) {
            case 0:
                // Restores every saved entry into a text range; a missing entry fails
                input.getClass();
                List saved = (List)input;
                // The output list is presized to the input and holds one range per entry, in
                // order.
                ArrayList ranges = new ArrayList(saved.size());
                int size = ((Collection)saved).size();

                for(int i = 0; i < size; ++i) {
                    Object item = saved.get(i);
                    FunctionSaver saver = TextSavers.rangeSaver;
                    AnnotatedText.Range range;
                    // Entries equal to false or null are not passed to the saver and give a null
                    // range, which the getClass check below rejects with NullPointerException.
                    if (!Checks.areEqual(item, false) && item != null) {
                        range = (AnnotatedText.Range)saver.restore.invoke(item);
                    } else {
                        range = null;
                    }

                    range.getClass();
                    ranges.add(range);
                }

                return ranges;
            default:
                // Looks up a serializer for the class, falling back to one for interfaces
                ClassRef type = (ClassRef)input;
                type.getClass();
                // A built-in serializer is used when one exists; otherwise interfaces get an
                // InterfaceSerializer and any other class gives null.
                KSerializer found = SerializerRegistry.builtinSerializer(type);
                if (found == null) {
                    if (ClassMapping.toJavaClass(type).isInterface()) {
                        serializer = new InterfaceSerializer<>(type);
                    } else {
                        serializer = null;
                    }
                } else {
                    serializer = found;
                }

                return serializer;
        }
    }
}
