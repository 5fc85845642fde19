/*
 * Listener that relays video output events to its renderer. On the first rendered frame it posts a
 * timestamped notice to the renderer's event handler and marks the renderer as having rendered its
 * first frame. A new frame wakes the renderer's wakeup listener, and a dropped frame adds one to
 * the dropped buffer counters. Size changes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class VideoRendererListener implements VideoOutput.Listener {
    public final VideoCodecRenderer renderer;

    public VideoRendererListener(VideoCodecRenderer renderer) {
        super();
        this.renderer = renderer;
    }

    @Override
    public final void onVideoSizeChanged(VideoFrameSize size) {
    }

    @Override
    public final void onFirstFrameRendered() {
        VideoCodecRenderer owner = this.renderer;
        Surface surface = owner.outputSurface;
        // The first-frame and dropped-frame events act only while an output surface exists; with
        // no surface they do nothing.
        if(surface != null) {
            TaskQueue.Dispatcher dispatcher = owner.eventDispatcher;
            Handler handler = dispatcher.handler;
            if(handler != null) {
                // The elapsed-realtime timestamp is taken when this callback runs, not when the
                // handler later runs the notice.
                handler.post(new FirstFrameNotice(dispatcher, surface, SystemClock.elapsedRealtime()));
            }

            // The flag is set even when no handler is present to receive the notice.
            owner.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onFrameAvailable() {
        androidx.media3.exoplayer.Renderer.WakeupListener listener = this.renderer.wakeupListener;
        if(listener != null) {
            listener.onWakeup();
        }
    }

    @Override
    public final void onFrameDropped() {
        if(this.renderer.outputSurface != null) {
            this.renderer.updateDroppedBufferCounters(0, 1);
        }
    }
}
