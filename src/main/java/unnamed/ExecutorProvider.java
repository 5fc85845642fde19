/*
 * Provider that starts a new single-threaded executor, wrapped in WrappedExecutor, on every get
 * call. Holder keeps one shared provider instance.
 */
package unnamed;

import java.util.concurrent.Executors;

public final class ExecutorProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return new WrappedExecutor(Executors.newSingleThreadExecutor());
    }

    public static final class Holder {
        public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    }
}
