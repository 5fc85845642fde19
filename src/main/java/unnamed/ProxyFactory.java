/*
 * Creates dynamic proxies, plus a handler that forwards each proxied call to a target object by
 * reflection. newProxy returns null for a null handler, and otherwise returns a proxy that
 * implements only the given interface and is defined in this class's loader. DelegatingHandler
 * resolves the called method's declaring class again by name through ProxyTarget's class loader.
 * It then finds the method there with the same name and parameter types and invokes it on the
 * target.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    public static <T> T newProxy(Class<T> api, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return api.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{api}, invocationHandler));
    }

    public static final class DelegatingHandler implements InvocationHandler {
        public final ProxyTarget target;

        public DelegatingHandler(ProxyTarget target) {
            this.target = target;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            // Equality is by target identity, and a handler also counts as equal to its bare
            // target object.
            if (obj instanceof DelegatingHandler) {
                return this.target == ((DelegatingHandler) obj).target;
            }
            return this.target == obj;
        }

        @Override
        public final int hashCode() {
            return this.target.hashCode();
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object obj = this.target;
            ClassLoader classLoader = ProxyTarget.class.getClassLoader();
            try {
                Class<?> val = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                return val.getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(obj, args);
            } catch (InvocationTargetException e) {
                // An exception thrown by the target method is rethrown unwrapped. Other reflection
                // failures are logged and the call returns null.
                throw e.getTargetException();
            } catch (ReflectiveOperationException e2) {
                ErrorLog.logError("Reflection failed for method ", method, e2);
                return null;
            }
        }
    }
}
