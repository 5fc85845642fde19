/*
 * Builds an OkHttp disk cache on demand in the app's download-cache directory, capped at 32 MiB.
 */
package unnamed;

import java.io.File;

import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function0;

public final class DownloadCacheFactory implements Function0 {

    @Override
    public final Object invoke() {
        FlipboardManager flipboardManager = FlipboardManager.instance;
        flipboardManager.getClass();
        // The directory is resolved from the application context held by the shared manager
        // singleton.
        File cacheDir = CacheHelper.getCacheDir((BaseFlipboardApplication) flipboardManager.appContext, "download-cache");
        // 32 MiB
        long maxBytes = 33554432;
        return new okhttp3.Cache(cacheDir, maxBytes);
    }
}
