package unnamed;

import java.io.File;

import flipboard.service.FlipboardManager;

/**
 * Provides a file cache in the item-cache folder inside the app cache directory.
 */
public final class ItemCacheProvider implements NoArgFunction {
    @Override
    public final Object invoke() {
        File cacheDir = FlipboardManager.instance.application.getCacheDir();
        File file = new File(cacheDir, "item-cache");
        // The mkdir result is ignored; it returns false when the directory already exists.
        file.mkdir();
        return new FileCache(file, new ColorMatrices());
    }
}
