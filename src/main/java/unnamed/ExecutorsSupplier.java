package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class ExecutorsSupplier implements LazyProvider {
    @Override // unnamed.LazyProvider
    public final Object get() {
        // Each call delegates to ExecutorsRegistrar.a().
        return ExecutorsRegistrar.a();
    }
}
