/*
 * Builds a composite factory c from two factories in a fixed order: xi5.a first, then one loaded
 * by reflection. For any class, c asks each factory in turn, and the first one that accepts the
 * class is the one used.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

/**
 * Picks a message factory for each class, trying the fixed factory first and then the
 * descriptor-based one.
 */
public final class ManifestSchemaFactory {
    /**
     * Fallback used when the descriptor factory cannot be loaded: it claims no classes, so a is
     * never reached.
     */
    public static final fg8 b = new fg8() {
        @Override
        public final eg8 a(Class<?> cls) {
            throw new IllegalStateException("This should never be called.");
        }

        @Override
        public final boolean b(Class<?> cls) {
            return false;
        }
    };
    public final c a;

    public static final class c implements fg8 {
        public fg8[] a;

        @Override
        public final eg8 a(Class<?> cls) {
            // The first factory in array order that accepts the class wins.
            for (fg8 factory : this.a) {
                if (factory.b(cls)) {
                    return factory.a(cls);
                }
            }
            // When no factory accepts the class, its name goes into the message passed to mq.c and
            // a returns null.
            mq.c("No factory is available for message type: ".concat(cls.getName()));
            return null;
        }

        @Override
        public final boolean b(Class<?> cls) {
            // This checks the same array in the same order as a, so b is true exactly when a would
            // find a factory for the class.
            for (fg8 factory : this.a) {
                if (factory.b(cls)) {
                    return true;
                }
            }
            return false;
        }
    }

    public ManifestSchemaFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        d6a instance = d6a.c;
        fg8 factory;
        // Loaded by reflection so it still works when that class is absent; any failure falls back
        // to b.
        try {
            factory = (fg8)Class
                    .forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                    .getDeclaredMethod("getInstance")
                    .invoke(null);
        } catch (Exception e) {
            factory = b;
        }
        // Order matters: xi5.a is consulted before the loaded factory, so a class both accept goes
        // to xi5.a. When the fallback b sits in second place, only classes that xi5.a accepts are
        // served.
        fg8[] factories = {xi5.a, factory};
        c composite = new c();
        composite.a = factories;
        Charset charset = dj6.a;
        this.a = composite;
    }
}
