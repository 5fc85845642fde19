/*
 * Handles an OutOfMemoryError by clearing the shared image loader's memory cache, if one exists,
 * and logging a warning. The error is not rethrown.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OutOfMemoryHandler implements Function1 {

    @Override
    public final Object invoke(Object p0) {
        OutOfMemoryError e = (OutOfMemoryError) p0;
        coil3.memory.MemoryCache memoryCache = ImageLoader.INSTANCE.instance().getMemoryCache();
        if (memoryCache != null) memoryCache.clear();
        e.getClass();
        Logger.main.warning("Trying to avoid crash: %s", e);
        return Unit.INSTANCE;
    }
}
