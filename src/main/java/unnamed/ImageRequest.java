/*
 * Base for an image load whose target is held only weakly. The target reference is registered with
 * the loader's referenceQueue. Because WeakTargetRef keeps its owning request, whatever drains
 * that queue can map a collected target back to its request. Subclasses receive the outcome
 * through onBitmapLoaded or onLoadFailed.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageRequest<T> {
    public final ImageLoader config;
    public final RequestSpec key;
    public final WeakTargetRef targetRef;
    public final boolean memoryCacheable;
    public final String tag;
    public boolean finished;
    public final ImageRequest self;
    public boolean cancelled;

    public ImageRequest(ImageLoader loader, Object target, RequestSpec key, String tag, boolean memoryCacheable) {
        super();
        this.config = loader;
        this.key = key;
        // A null target creates no reference at all, and get then returns null.
        this.targetRef = target == null ? null : new WeakTargetRef(this, target, loader.referenceQueue);
        this.memoryCacheable = memoryCacheable;
        this.tag = tag;
        this.self = this;
    }

    public void cancel() {
        // Only sets the flag; nothing here stops work that is already running.
        this.cancelled = true;
    }

    public final T get() {
        WeakTargetRef ref = this.targetRef;
        return ref == null ? null : (T) ref.get();
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadSource source);

    public abstract void onLoadFailed(Exception e);

    public static final class WeakTargetRef<M> extends WeakReference<M> {
        public final ImageRequest owner;

        public WeakTargetRef(ImageRequest owner, M target, ReferenceQueue<? super M> queue) {
            super(target, queue);
            this.owner = owner;
        }
    }
}
