/*
 * Builds a provider list for the class held by the provider loader. When the builder yields
 * metadata, each listed class name is resolved through that class's loader, and names resolving to
 * null are dropped. Otherwise, if ir6.b reports true for the class and a reflective method exists,
 * that method is invoked on the class and each returned class is mapped through ifa.a.b. With
 * neither source, a94.a is returned.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class ServiceProvidersLoader implements of5 {
    public final t17.a builder;
    public final t17 providerLoader;

    public ServiceProvidersLoader(t17.a builder, t17 providerLoader) {
        this.providerLoader = providerLoader;
        this.builder = builder;
    }

    @Override
    public final Object invoke() {
        try {
            Method method;
            Class<?>[] clsArr;
            Class<?> cls = this.providerLoader.b;
            ClassLoader classLoader = sda.d(cls);
            u47 metadata = this.builder.c();
            // Metadata takes precedence: when present, the reflective path is never tried, even if
            // every name fails to resolve and the list comes back empty.
            if (metadata != null) {
                ArrayList classNames = metadata.l;
                ArrayList arrayList = new ArrayList();
                for (String name : (ArrayList<String>) classNames) {
                    t07 provider = sl2.a(classLoader, name);
                    if (provider != null) {
                        arrayList.add(provider);
                    }
                }
                return arrayList;
            }
            if (al6.a(ir6.b(cls), Boolean.TRUE) && (method = ir6.a().b) != null) {
                Object invoke = method.invoke(cls, new Object[0]);
                // A null result from the reflective call fails here with NullPointerException,
                // which then reaches the catch below.
                invoke.getClass();
                clsArr = (Class[]) invoke;
            } else {
                clsArr = null;
            }
            ArrayList arrayList2 = null;
            if (clsArr != null) {
                ArrayList arrayList3 = new ArrayList(clsArr.length);
                for (Class<?> cls2 : clsArr) {
                    cls2.getClass();
                    arrayList3.add(ifa.a.b(cls2));
                }
                arrayList2 = arrayList3;
            }
            if (arrayList2 == null) {
                return a94.a;
            }
            return arrayList2;
        } catch (Throwable undeclared$) {
            // Any throwable, including checked reflection exceptions, is rethrown unchanged rather
            // than wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
