/*
 * Makes one reflective query call on the client held by BillingClientWrapper. It builds a dynamic
 * proxy for the wrapper's listener interface, backed by a ListenerHandler around the callback. It
 * creates the query parameters from the query type and the argument list, then invokes the
 * wrapper's query method on the current client with the parameters and the proxy. The call runs
 * under Facebook's CrashShield: it is skipped once the wrapper class is marked as crashing, and
 * any throwable goes to the handler instead of propagating.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public final class ProxyInvocationTask implements Runnable {
    public final BillingClientWrapper holder;
    public final Runnable callback;
    public final ReflectionUtils.QueryType listener;
    public final ArrayList args;

    public ProxyInvocationTask(BillingClientWrapper holder, Runnable callback, ReflectionUtils.QueryType listener, ArrayList args) {
        this.holder = holder;
        this.callback = callback;
        this.listener = listener;
        this.args = args;
    }

    @Override
    public final void run() {
        BillingClientWrapper holder = this.holder;
        Runnable callback = this.callback;
        ReflectionUtils.QueryType listener = this.listener;
        ArrayList args = this.args;

        Class key = BillingClientWrapper.class;
        // Skip classes that have already crashed once
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(key)) {
            return;
        }

        try {
            Object[] proxyArray = new Object[2];

            Class[] interfaces = new Class[1];
            Class listenerClass = interfaces[0] = holder.listenerClass;

            // The interface's own class loader is used, so the proxy type resolves where the
            // listener interface was loaded.
            ClassLoader classLoader = listenerClass.getClassLoader();
            Object proxy = Proxy.newProxyInstance(classLoader, interfaces, holder.new ListenerHandler(callback));

            Object argsCopy = holder.paramsFactory.create(listener, args);
            // The parameters go first and the proxy second; the reflective call receives them in
            // this order.
            proxyArray[0] = argsCopy;
            proxyArray[1] = proxy;

            Class targetClass = holder.clientClass;
            Method method = holder.queryMethod;
            Object client = holder.getClient();
            ReflectionUtils.invokeMethod(targetClass, client, method, proxyArray);
        } catch (Throwable t) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, key);
        }
    }
}
