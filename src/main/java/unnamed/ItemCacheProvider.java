/*
 * Creates an "item-cache" folder under the app cache directory and returns a FileCache over it.
 */
package unnamed;

import java.io.File;

import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function0;

public final class ItemCacheProvider implements Function0 {
    @Override
    public final Object invoke() {
        File cacheDir = FlipboardManager.instance.appContext.getCacheDir();
        File file = new File(cacheDir, "item-cache");
        // The result of mkdir is ignored, so an existing folder is reused.
        file.mkdir();
        return new FileCache(file, new ColorMatrices());
    }
}
