/*
 * Keeps up to two screen-sized ARGB bitmaps for reuse and renders views into bitmaps. getInstance
 * lazily creates one shared pool; its constructor fills the pool and registers a receiver that
 * rebuilds it when the display's pixel size changes. capture draws a view synchronously through a
 * new holder's canvas. captureWindow asks PixelCopy to copy the view's region of the window and
 * reports later through a callback on the main looper. recycle returns holders to the shared pool
 * only while it holds fewer than two.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import flipboard.activities.FlipboardActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public final class ScreenshotPool {

    /**
     * Holders ready for reuse; fillPool and recycle add to it while holding its monitor.
     */
    public final LinkedList<ScreenshotHolder> pool;
    public final int displayId;
    /**
     * Display pixel size last seen, read at construction and updated by the configuration
     * receiver; capture, fillPool and recycle size against it.
     */
    public int screenHeight;
    public int screenWidth;

    /**
     * Set once by getInstance; recycle does nothing while it is null.
     */
    public static ScreenshotPool instance;

    public ScreenshotPool(Context context, int id) {
        displayId = id;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        pool = new LinkedList<>();
        fillPool();
        // When the config changes we need to drop all bitmaps and recreate them at the correct size.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Resources res = context.getResources();
                DisplayMetrics metrics = res.getDisplayMetrics();

                // Only a real change in pixel size rebuilds the pool; e.g. rotating from 1080x2340
                // to 2340x1080 triggers it, while a change that keeps the size leaves the pool as
                // it is.
                if (screenWidth != metrics.widthPixels || screenHeight != metrics.heightPixels) {
                    // Screen size changed, we need to drop all the pixel buffers
                    // and create new ones.
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;

                    // Clearing first matters because fillPool always appends two holders, whatever
                    // the pool already holds.
                    pool.clear();
                    fillPool();
                }
            }
        }, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    /**
     * Static so callers need no pool reference; it works on whatever instance getInstance created.
     */
    public static void recycle(ScreenshotHolder bitmap) {
        if (instance != null && instance.pool.size() < 2) {
            int width = instance.screenWidth;
            int height = instance.screenHeight;
            Bitmap ref = bitmap.bitmap;

            // The size < 2 check caps the pool at the two holders fillPool creates. With a
            // 1080x1920 screen, a 1080x1920 bitmap is kept and a 1080x1900 one is dropped.
            if (ref.getWidth() >= width && ref.getHeight() >= height) {
                // Only keep the holder if its bitmap covers the screen.
                synchronized (instance.pool) {
                    instance.pool.add(bitmap);
                }
            }
        }
    }

    /**
     * Synchronized so two threads cannot both create the instance; later calls return the existing
     * pool and ignore id and ctx.
     */
    public static synchronized ScreenshotPool getInstance(int id, Context ctx) {
        if (instance == null) {
            instance = new ScreenshotPool(ctx.getApplicationContext(), id);
        }
        return instance;
    }

    public ScreenshotHolder capture(View view) {
        if (view.getHeight() == 0 || view.getWidth() == 0) {
            // The view has not been laid out yet, so lay it out at screen size.
            Log.w("flipping", "Creating a screenshot from a view width no height or width. Shouldn't happen. Doing a layout myself to fix it");
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY)
            );
            view.layout(0, 0, screenWidth, screenHeight);
        }

        // Dimensions need to be a multiple of 2
        int width = view.getWidth() % 2 == 0 ? view.getWidth() : view.getWidth() + 1;
        // E.g. a 1081x1921 view yields a 1082x1922 bitmap, one column and one row larger than the
        // view.
        int height = view.getHeight() % 2 == 0 ? view.getHeight() : view.getHeight() + 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        ScreenshotHolder holder = new ScreenshotHolder(bitmap, displayId);
        // Without a background the bitmap is filled with the holder's fill color
        if (view.getBackground() == null) {
            bitmap.eraseColor(holder.fillColor);
        }

        // We need a canvas to render into
        Canvas canvas = holder.canvas;
        // Saving and restoring to this count keeps the scroll translation from staying on the
        // holder's canvas for later draws.
        int prevCount = canvas.save();
        // The OR is nonzero when either offset is; translating by the negated scroll puts the
        // visible part of the content at the bitmap's origin.
        if ((view.getScrollX() | view.getScrollY()) != 0) {
            canvas.translate(-view.getScrollX(), -view.getScrollY());
        }
        if (view instanceof VisibilityToggleViewGroup) {
            throw null;
        }

        view.draw(canvas);

        canvas.restoreToCount(prevCount);

        // The rewind puts the buffer at position 0, because copyPixelsToBuffer writes from the
        // current position and advances it.
        if (ScreenshotHolder.sharedBuffer == null) {
            ByteBuffer buffer = holder.buffer;
            ((Buffer) buffer).rewind();
            bitmap.copyPixelsToBuffer(buffer);
            buffer.array();
        }

        return holder;
    }
    
    /**
     * Returns at once and uses no pooled holder; a fresh bitmap is handed with the callback to
     * PixelCopyCallback, which runs on the main thread when the copy ends.
     */
    public void captureWindow(FlipboardActivity activity, View view, BitmapConsumer callback) {
        if (view.getHeight() == 0 || view.getWidth() == 0) {
            // The view has not been laid out yet, so lay it out at screen size.
            Log.w("flipping", "Creating a screenshot from a view width no height or width. Shouldn't happen. Doing a layout myself to fix it");
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY)
            );
            view.layout(0, 0, screenWidth, screenHeight);
        }

        // Dimensions need to be a multiple of 2
        int width = view.getWidth() % 2 == 0 ? view.getWidth() : view.getWidth() + 1;
        int height = view.getHeight() % 2 == 0 ? view.getHeight() : view.getHeight() + 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The region is in window coordinates; e.g. a 1080x1500 view at (0, 200) gives the rect
        // (0, 200) to (1080, 1700), and rounding an odd size up makes it one pixel past the view.
        Rect rect = new Rect(location[0], location[1], location[0] + width, location[1] + height);
        Window window = activity.getWindow();

        PixelCopy.request(
                window,
                rect,
                bitmap,
                new PixelCopyCallback(callback, bitmap),
                new Handler(Looper.getMainLooper())
        );
    }

    /**
     * Does nothing when either dimension is zero or negative; otherwise appends two holders of
     * even-rounded screen size.
     */
    public void fillPool() {
        if (screenWidth > 0 && screenHeight > 0) {
            // Fill the pool with bitmaps for later reuse
            synchronized (pool) {
                // Start with 2 bitmaps
                for (int i = 0; i < 2; i++) {
                    int width = screenWidth % 2 == 0 ? screenWidth : screenWidth + 1;
                    int height = screenHeight % 2 == 0 ? screenHeight : screenHeight + 1;

                    try {
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        pool.add(new ScreenshotHolder(bitmap, displayId));
                    } catch (OutOfMemoryError e) {
                        if (oomListener != null) {
                            oomListener.invoke(e);
                        }

                        Bitmap bitmap = Bitmap.createBitmap(
                                width,
                                height,
                                Bitmap.Config.ARGB_8888
                        );
                        pool.add(new ScreenshotHolder(bitmap, displayId));
                    }
                }
            }
        }
    }

    /**
     * Static and shared by every pool; when null, an out-of-memory error is retried without being
     * reported.
     */
    public static OutOfMemoryHandler oomListener;
}
