/*
 * Starts an image load for a target. With no URI it cancels the target's earlier request and only
 * marks the load begun. Otherwise it derives a cache key from a request stamped with the entry
 * time, serves a memory-cache hit at once, and enqueues a LoadAction on a miss.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CachedImageLoader implements Function0 {
    public final ImageRequestHandle $this_with;
    public final BitmapTarget $requestCallback;

    public CachedImageLoader(ImageRequestHandle handle, BitmapTarget target) {
        this.$this_with = handle;
        this.$requestCallback = target;
    }

    @Override
    public final Object invoke() {
        ImageRequestHandle handle = this.$this_with;
        ImageLoader loader = handle.loader;
        long startNanos = System.nanoTime();
        RequestUtils.checkMain();
        Uri uri = handle.request.uri;
        BitmapTarget target = this.$requestCallback;
        if (uri == null) {
            loader.cancelRequest(target);
            handle.beginLoad();
        } else {
            ImageRequest request = handle.buildRequest(startNanos);
            String key = RequestUtils.createKey(request);
            int noCacheMask = CachePolicy.NO_CACHE.mask;
            Bitmap cachedBitmap = loader.getCachedBitmap(key);
            // On a hit, the target's earlier request is cancelled and the cached bitmap is
            // delivered synchronously, tagged as coming from memory; beginLoad is not called on
            // this path.
            if (cachedBitmap != null) {
                loader.cancelRequest(target);
                target.onBitmapLoaded(cachedBitmap, ImageLoader.Source.MEMORY);
            } else {
                handle.beginLoad();
                // On a miss, beginLoad runs before the LoadAction is queued, and the action
                // carries the same key used for the cache lookup.
                loader.enqueue(new LoadAction(loader, target, request, key, false));
            }
        }
        return Unit.INSTANCE;
    }
}
