/*
 * Wraps ServiceLoader.load for gqa with the stored class loader as a PrivilegedAction; run returns
 * the loader, which finds providers lazily as it is iterated.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;

public final class ServiceLoaderAction implements PrivilegedAction {
    public final ClassLoader classLoader;

    public ServiceLoaderAction(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        return ServiceLoader.load(gqa.class, this.classLoader);
    }
}
