/*
 * Supplies lists of factories that depend on the platform level. The base class returns one
 * executor-backed call adapter factory and no converter factories. The API 24 subclass lists an
 * API 24 adapter factory before the executor one and returns one API 24 converter factory.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class InterceptorFactory {

    @TargetApi(24)
    public static final class Api24InterceptorFactory extends InterceptorFactory {
        @Override
        public final List<? extends CallAdapters.Factory> createInterceptors(Executor executor) {
            return Arrays.asList(new CallAdapters.Factory[]{new Api24AdapterFactory(), new ExecutorAdapterFactory(executor)});
        }

        @Override
        public final List<? extends Converters.Factory> createTaskListeners() {
            return Collections.singletonList(new Api24ConverterFactory());
        }
    }

    public List<? extends CallAdapters.Factory> createInterceptors(Executor executor) {
        return Collections.singletonList(new ExecutorAdapterFactory(executor));
    }

    public List<? extends Converters.Factory> createTaskListeners() {
        return Collections.emptyList();
    }
}
