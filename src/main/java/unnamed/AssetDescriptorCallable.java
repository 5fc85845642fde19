/*
 * Callable that returns the AssetFileDescriptor given at construction; call does no work of its
 * own.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;

import java.util.concurrent.Callable;

public final class AssetDescriptorCallable implements Callable {
    public final AssetFileDescriptor descriptor;

    public AssetDescriptorCallable(AssetFileDescriptor assetFileDescriptor) {
        this.descriptor = assetFileDescriptor;
    }

    @Override
    public final Object call() {
        return this.descriptor;
    }
}
