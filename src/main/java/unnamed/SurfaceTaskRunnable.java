/*
 * Runnable with two modes. Mode 0 runs a Callable and settles the owning task's ResultFuture with
 * either the result or the exception. Any other mode moves a VideoSurfaceManager onto a new
 * SurfaceTexture and tells its listeners about the new Surface.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class SurfaceTaskRunnable implements Runnable {
    public final int mode;
    public final Object task;
    public final Object value;

    public SurfaceTaskRunnable(int i, Object obj, Object obj2) {
        this.mode = i;
        this.task = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.value;
        Object obj2 = this.task;
        switch (i) {
            case 0: {
                Callable callable = (Callable) obj2;
                ResultFuture future = ((CallableFuture.Task) obj).this$0;
                // Any Exception from call, checked or unchecked, fails the future instead of
                // escaping run. Errors still propagate.
                try {
                    future.complete(callable.call());
                    return;
                } catch (Exception e) {
                    future.fail(e);
                    return;
                }
            }
            default:
                VideoSurfaceManager manager = (VideoSurfaceManager) obj2;
                SurfaceTexture surfaceTexture = (SurfaceTexture) obj;
                SurfaceTexture surfaceTexture2 = manager.texture;
                Surface surface = manager.surface;
                // The new Surface is stored and announced to every listener before the old texture
                // and surface are released, so listeners have switched away before the old objects
                // are released. On the first swap both old values are null, and nothing is
                // released.
                Surface surface2 = new Surface(surfaceTexture);
                manager.texture = surfaceTexture;
                manager.surface = surface2;
                Iterator<VideoSurfaceManager.SurfaceListener> it = manager.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onSurfaceChanged(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
        }
    }
}
