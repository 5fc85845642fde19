/*
 * Wraps a video graph for playback. It owns a frame sink that renders, a rate model that maps
 * input timestamps to output time, and a queue of pending stream changes keyed by release time.
 * The inner GraphVideoSink is the VideoSink that callers use: most of its calls go on to the
 * shared frame sink, while stream changes are queued and replayed on flush. The state field holds
 * 0 until initialize and 2 after release, and flush acts only when it is 1. Wrapper listeners get
 * size, first-frame and end events through ListenerDispatcher.
 */
package unnamed;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.Format;
import androidx.media3.common.VideoGraph;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.GlUtil;
import androidx.media3.exoplayer.video.VideoSink;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Pair;
import android.util.Range;
import android.util.SparseArray;
import android.view.Surface;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public final class PlaybackVideoGraphWrapper implements VideoGraph.Listener {
    /**
     * Every GraphVideoSink uses this as its callback executor until setListener replaces it.
     */
    public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor();
    public final Context context;
    public final SparseArray<GraphVideoSink> sessions;
    public final VideoFrameSink frameSink;
    public final Clock2 clockFactory;
    public final Format defaultFormat;
    public final RateSmoother frameTimingModel;
    public final ReflectiveVideoGraphFactory graphFactory;
    /**
     * Negative of the builder's release timeout, or the unset sentinel; maybeDropFrame treats
     * release times below it as late.
     */
    public final long frameOffsetUs;
    public final boolean renderingEnabled;
    public final CopyOnWriteArraySet<Listener> listeners;
    public Pair<Surface, VideoSize> outputSurface;
    public int currentIndex;
    /**
     * Incremented by each flush in state 1; while it is non-zero, isReady and isFrameReady report
     * not ready.
     */
    public int pendingFlushCount;
    /**
     * Pending stream changes ordered by release time; dropPendingFrames replaces the whole queue.
     */
    public TimestampedQueue<PendingFrame> pendingFrames;
    /**
     * Cleared on a new input stream or a position reset and set by signalEndOfStream; isReady
     * requires it.
     */
    public boolean frameReleaseAllowed;
    /**
     * Reset to the unset sentinel on flush; signalEndOfStream compares it with the sink's own last
     * render time.
     */
    public long lastRenderTimeUs;
    public int lastProcessedIndex;
    /**
     * 0 until initialized and 2 once released; release returns at once when it is already 2.
     */
    public int state;
    /**
     * Created by initialize on the calling thread's looper; flush posts to it and release clears
     * its messages.
     */
    public MessageHandler looperHandler;
    public FrameMetadataListener frameMetadataListener;

    public PlaybackVideoGraphWrapper(Builder builder) {
        context = builder.context;
        pendingFrames = new TimestampedQueue<>();
        ReflectiveVideoGraphFactory factory = builder.graphFactory;
        // The required graph factory is null-checked before it is stored.
        factory.getClass();
        graphFactory = factory;
        sessions = new SparseArray<>();
        renderingEnabled = builder.enabled;
        clockFactory = builder.clockFactory;
        long releaseTimeoutMs = builder.releaseTimeoutMs;
        // Example: the default 15000 timeout gives an offset of -15000. The unset sentinel is kept
        // as it is, because negating it would give Long.MAX_VALUE.
        frameOffsetUs = releaseTimeoutMs != -9223372036854775807L ? -releaseTimeoutMs : -9223372036854775807L;
        frameTimingModel = builder.frameTiming;
        frameSink = new VideoFrameSink(builder.factoryProvider, frameTimingModel, clockFactory);
        listeners = new CopyOnWriteArraySet<>();
        Format.Builder formatBuilder = new Format.Builder();
        // A format with builder defaults, used by flush when it replays the kept stream change.
        defaultFormat = new Format(formatBuilder);
        lastRenderTimeUs = -9223372036854775807L;
        lastProcessedIndex = -1;
        state = 0;
    }

    /**
     * Flushes the shared frame sink and trims the pending queue so that only the newest stream
     * change is left, then replays that change at once. It also clears the render time and posts a
     * follow-up task to the looper handler. Nothing happens unless state is 1. With resetPosition,
     * frame release stays disallowed until signalEndOfStream.
     */
    public static void flush(PlaybackVideoGraphWrapper wrapper, boolean resetPosition) {
        VideoFrameSink frameSink = wrapper.frameSink;
        if (wrapper.state == 1) {
            wrapper.pendingFlushCount++;
            frameSink.flush(resetPosition);
            // Keeps only the most recent pending frame.
            TimestampedQueue<PendingFrame> frames;
            // Example: with three queued changes, the two earlier ones are polled away here; the
            // survivor is then removed and handed to the frame sink, which leaves the queue empty.
            while (true) {
                int size = wrapper.pendingFrames.size();
                frames = wrapper.pendingFrames;
                if (size <= 1) {
                    break;
                }
                frames.poll();
            }
            // The replayed change carries the kept frame's time and mode, the default format and
            // no effects.
            if (frames.size() == 1) {
                PendingFrame frame = wrapper.pendingFrames.poll();
                frame.getClass();
                long timeUs = frame.timeUs;
                int mode = frame.mode;
                Format format = wrapper.defaultFormat;
                frameSink.onInputStreamChanged(format, timeUs, mode, com.google.common.collect.ImmutableList.of());
            }
            wrapper.lastRenderTimeUs = -9223372036854775807L;
            if (resetPosition) {
                wrapper.frameReleaseAllowed = false;
            }
            MessageHandler handler = wrapper.looperHandler;
            // Flush expects initialize to have created the handler; a null handler fails here.
            handler.getClass();
            handler.post(new WrapperTask(wrapper, 1));
            return;
        }
    }

    public final void setOutputSurface(Surface surface, int width, int height) {}

    /**
     * Collects the wrapper's construction settings; the context is reduced to the application
     * context.
     */
    public static final class Builder {
        public final Context context;
        public final FactoryProvider factoryProvider;
        public final RateSmoother frameTiming;
        public ReflectiveVideoGraphFactory graphFactory;
        public Clock2 clockFactory;
        public long releaseTimeoutMs;
        public boolean tunneling;
        public boolean enabled;

        public Builder(Context context, FactoryProvider factoryProvider) {
            this.context = context.getApplicationContext();
            this.factoryProvider = factoryProvider;
            // Default release timeout, which the wrapper constructor negates into frameOffsetUs.
            this.releaseTimeoutMs = 15000L;
            RateSmoother rateSmoother = new RateSmoother();
            // The rate model starts with a speed range of 0 to 1 and its speed at the upper bound,
            // 1.0. Both timing bases start unset, so maybeDropFrame computes no release time until
            // they are set.
            rateSmoother.speed = (Double) (rateSmoother.speedRange = new Range<>(0.0, 1.0)).getUpper();
            rateSmoother.inputBaseUs = -9223372036854775807L;
            rateSmoother.outputBaseUs = -9223372036854775807L;
            this.frameTiming = rateSmoother;
            this.clockFactory = Clock2.DEFAULT;
        }
    }

    /**
     * Each callback defaults to a no-op, so an implementer overrides only the events it handles.
     */
    public interface Listener {
        default void onVideoSizeChanged(VideoSizeEvent videoSizeEvent) {
        }

        default void onFirstFrameRendered() {
        }

        default void onEnded() {
        }
    }

    /**
     * Sends each VideoSink event to every listener registered on the wrapper; the copy-on-write
     * set lets the listener set change during a dispatch.
     */
    public final class ListenerDispatcher implements VideoSink.Listener {
        @Override
        public final void onVideoSizeChanged(VideoSizeEvent event) {
            for (Listener listener : PlaybackVideoGraphWrapper.this.listeners) {
                listener.onVideoSizeChanged(event);
            }
        }

        @Override
        public final void onFirstFrameRendered() {
            for (Listener listener : PlaybackVideoGraphWrapper.this.listeners) {
                listener.onFirstFrameRendered();
            }
        }

        @Override
        public final void onEnded() {
            for (Listener listener : PlaybackVideoGraphWrapper.this.listeners) {
                listener.onEnded();
            }
        }
    }

    /**
     * VideoSink handed to the renderer. It holds only the effect list, the current format, the
     * stream offset and a late-frame retry count. Everything else lives on the enclosing wrapper,
     * so all sinks of one wrapper share its frame sink, queue and flush counter. As a Listener it
     * passes events to the callback set by setListener, on the executor given with it.
     */
    public final class GraphVideoSink implements VideoSink, Listener {
        public boolean initialized;
        public com.google.common.collect.ImmutableList<Object> registeredEffects;
        public Format format;
        public final int maxPendingFrames;
        public long lastRenderTimeUs;
        public VideoSink.Listener callback;
        public Executor executor;
        public long streamOffset;
        public int retryCount;

        public GraphVideoSink(Context context) {
            // Allows 1 pending frame on TV devices and 5 elsewhere.
            this.maxPendingFrames = androidx.media3.common.util.Util.isTv(context) ? 1 : 5;
            this.registeredEffects = com.google.common.collect.ImmutableList.of();
            this.lastRenderTimeUs = -9223372036854775807L;
            // Until setListener is called, events go to the no-op listener on the direct executor.
            this.callback = VideoSink.Listener.NONE;
            this.executor = PlaybackVideoGraphWrapper.DIRECT_EXECUTOR;
        }

        /**
         * Chooses the output color info for the graph from the source format, creates a handler on
         * the calling thread's looper, and builds the graph with the wrapper as its listener.
         */
        @Override
        public final boolean initialize(Format sourceFormat) {
            try {
                boolean wasInitialized = this.initialized;
                boolean transferSupported = true;
                // Fails if this sink was already initialized, or if the wrapper has left state 0,
                // for example after release.
                androidx.media3.common.util.Assertions.checkState(!wasInitialized);
                PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
                androidx.media3.common.util.Assertions.checkState(wrapper.state == 0);
                ColorInfo colorInfo = sourceFormat.colorInfo;
                if (colorInfo == null || !colorInfo.isValid()) {
                    colorInfo = ColorInfo.DEFAULT;
                }
                int colorTransfer = colorInfo.colorTransfer;
                try {
                    int sdkInt;
                    // For transfer 7 on API 33 only, with the PQ colorspace extension present, the
                    // color info is rebuilt with transfer 6 and keeps its space, range, bit depths
                    // and HDR data.
                    if (colorTransfer == 7 && (sdkInt = Build.VERSION.SDK_INT) < 34
                            && sdkInt >= 33 && GlUtil.hasExtension("EGL_EXT_gl_colorspace_bt2020_pq")) {
                        int colorSpace = colorInfo.colorSpace;
                        int colorRange = colorInfo.colorRange;
                        byte[] hdrStaticInfo = colorInfo.hdrStaticInfo;
                        int lumaBitdepth = colorInfo.lumaBitdepth;
                        int chromaBitdepth = colorInfo.chromaBitdepth;
                        colorInfo = new ColorInfo(colorSpace, colorRange, 6, lumaBitdepth, chromaBitdepth, hdrStaticInfo);
                    } else {
                        // Transfer 6 needs API 33 or newer and the PQ extension, transfer 7 needs
                        // the HLG extension, and every other transfer stays marked as supported.
                        if (colorTransfer == 6) {
                            if (Build.VERSION.SDK_INT < 33 || !GlUtil.hasExtension("EGL_EXT_gl_colorspace_bt2020_pq")) {
                                transferSupported = false;
                            }
                        } else if (colorTransfer == 7) {
                            transferSupported = GlUtil.hasExtension("EGL_EXT_gl_colorspace_bt2020_hlg");
                        }
                        // An unsupported transfer falls back to the default color on API 29 and up
                        // with a warning, but keeps its color info below API 29. Transfers 2 and
                        // 10 map to the default. Example: transfer 6 on API 31 logs the warning
                        // and uses the default.
                        if (!transferSupported && Build.VERSION.SDK_INT >= 29) {
                            Locale locale = Locale.US;
                            LogWriter.warn("PlaybackVidGraphWrapper",
                                    "Color transfer " + colorTransfer + " is not supported. Falling back to OpenGl tone mapping.");
                            colorInfo = ColorInfo.DEFAULT;
                        } else if (colorTransfer == 2 || colorTransfer == 10) {
                            colorInfo = ColorInfo.DEFAULT;
                        }
                    }
                } catch (GlUtil.GlException e) {
                    // GL extension queries can fail; the error is wrapped together with the source
                    // format.
                    throw new VideoSinkException(e, sourceFormat);
                }
                Clock2 clock = wrapper.clockFactory;
                // Needs a looper on the calling thread; without one the null check fails.
                Looper looper = Looper.myLooper();
                looper.getClass();
                // The handler is kept on the wrapper, where flush and release use it later.
                SystemMessageHandler handler = (SystemMessageHandler) (wrapper.looperHandler = clock.createHandler(looper, null));
                wrapper.graphFactory.create(wrapper.context, colorInfo, wrapper, new GraphCallbacks(handler)).initialize();
                throw null;
            } catch (Throwable throwable) {
                // Every failure, including the wrapped GL error, is thrown on unchanged.
                throw rethrow(throwable);
            }
        }

        @Override
        public final boolean isInitialized() {
            return this.initialized;
        }

        @Override
        public final boolean isReady() {
            // Ready only after initialize, with no flush in progress, frame release allowed and
            // the frame sink ready.
            return this.initialized && PlaybackVideoGraphWrapper.this.pendingFlushCount == 0 && PlaybackVideoGraphWrapper.this.frameReleaseAllowed && PlaybackVideoGraphWrapper.this.frameSink.isReady();
        }

        @Override
        public final boolean isFrameReady(boolean videoGraphReady) {
            // The graph's readiness reaches the renderer only when this sink is initialized and no
            // flush is pending; otherwise false is passed.
            return PlaybackVideoGraphWrapper.this.frameSink.renderer.isReadyFor(videoGraphReady && this.initialized && PlaybackVideoGraphWrapper.this.pendingFlushCount == 0);
        }

        @Override
        public final void flush(boolean resetPosition) {
            if (this.initialized) {
                throw null;
            }
            // The stream offset goes back to the unset sentinel before the wrapper-wide flush,
            // which acts only in state 1.
            this.streamOffset = -9223372036854775807L;
            PlaybackVideoGraphWrapper.flush(PlaybackVideoGraphWrapper.this, resetPosition);
        }

        @Override
        public final void redraw() {
            if (this.initialized) {
                PlaybackVideoGraphWrapper.flush(PlaybackVideoGraphWrapper.this, false);
                throw null;
            }
        }

        @Override
        public final void release() {
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            // A second release returns at once.
            if (wrapper.state == 2) {
                return;
            }
            MessageHandler handler = wrapper.looperHandler;
            if (handler != null) {
                // Clearing the handler's queued messages stops posted flush tasks from running
                // after release.
                handler.removeAllMessages();
            }
            wrapper.outputSurface = null;
            wrapper.state = 2;
        }

        @Override
        public final void setStreamOffset(long streamOffsetUs) {
            this.streamOffset = streamOffsetUs;
        }

        @Override
        public final void setListener(VideoRendererListener listener, FrameExecutor executor) {
            this.callback = listener;
            this.executor = executor;
        }

        @Override
        public final void setOutputSurfaceInfo(Surface outputSurface, VideoSize outputResolution) {
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            // The same surface and resolution again is a no-op; any change stores the new pair and
            // applies it.
            if (wrapper.outputSurface != null && ((Surface) wrapper.outputSurface.first).equals(outputSurface) && wrapper.outputSurface.second.equals(outputResolution)) {
                return;
            }
            wrapper.outputSurface = Pair.create(outputSurface, outputResolution);
            wrapper.setOutputSurface(outputSurface, outputResolution.width, outputResolution.height);
        }

        @Override
        public final Surface getSurface() {
            androidx.media3.common.util.Assertions.checkState(this.initialized);
            throw null;
        }

        @Override
        public final void clearOutputSurface() {
            // Applies an empty size with no surface, then forgets the stored pair, so the next
            // setOutputSurfaceInfo is not skipped as a repeat.
            VideoSize emptySize = VideoSize.EMPTY;
            int width = emptySize.width;
            int height = emptySize.height;
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            wrapper.setOutputSurface(null, width, height);
            wrapper.outputSurface = null;
        }

        /**
         * Records the new format and effects and queues a pending stream change at startPositionUs
         * plus the stream offset, keyed by its release time; frame release stops until end of
         * stream is signalled.
         */
        @Override
        public final void onInputStreamChanged(Format format, long startPositionUs, int mode, List effects) {
            androidx.media3.common.util.Assertions.checkState(this.initialized);
            this.registeredEffects = com.google.common.collect.ImmutableList.copyOf(effects);
            this.format = format;
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            boolean isFirstStream = false;
            wrapper.frameReleaseAllowed = false;
            applyFormat(format);
            long lastTimeUs = this.lastRenderTimeUs;
            // An unset last render time on this sink marks the first stream.
            if (lastTimeUs == -9223372036854775807L) {
                isFirstStream = true;
            }
            // With rendering disabled, only the first stream change is queued.
            if (!wrapper.renderingEnabled && !isFirstStream) {
                return;
            }
            // The first stream is keyed before any possible frame timestamp.
            long releaseTimeUs = isFirstStream ? -4611686018427387904L : lastTimeUs + 1L;
            // Later streams are keyed one microsecond after the last render time; for example, a
            // last render time of 5000 gives 5001.
            wrapper.pendingFrames.add(releaseTimeUs, new PendingFrame(startPositionUs + this.streamOffset, mode, releaseTimeUs));
        }

        @Override
        public final void setFrameMetadataListener(FrameMetadataListener frameMetadataListener) {
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            // The listener is kept on the wrapper and also set on the frame sink, which reads its
            // own field.
            wrapper.frameMetadataListener = frameMetadataListener;
            wrapper.frameSink.metadataListener = frameMetadataListener;
        }

        @Override
        public final void setPlaybackSpeed(float speed) {
            // Both the rate model and the frame sink get the speed; the model takes it as its
            // maximum.
            PlaybackVideoGraphWrapper.this.frameTimingModel.setMaxSpeed(speed);
            PlaybackVideoGraphWrapper.this.frameSink.setPlaybackSpeed(speed);
        }

        @Override
        public final void setPendingRelease(boolean pendingRelease) {
            // Pending release, play and pause reach the frame sink only when rendering is enabled.
            if (PlaybackVideoGraphWrapper.this.renderingEnabled) {
                PlaybackVideoGraphWrapper.this.frameSink.setPendingRelease(pendingRelease);
            }
        }

        @Override
        public final void play() {
            if (PlaybackVideoGraphWrapper.this.renderingEnabled) {
                PlaybackVideoGraphWrapper.this.frameSink.play();
            }
        }

        @Override
        public final void pause() {
            if (PlaybackVideoGraphWrapper.this.renderingEnabled) {
                PlaybackVideoGraphWrapper.this.frameSink.pause();
            }
        }

        @Override
        public final void setVideoScalingMode(int scalingMode) {
            PlaybackVideoGraphWrapper.this.frameSink.setVideoScalingMode(scalingMode);
        }

        @Override
        public final void setEffects(List<Object> videoEffects) {
            // An equal list is ignored; a new one is copied, and the current format is applied
            // again if a stream has set one.
            if (!this.registeredEffects.equals(videoEffects)) {
                this.registeredEffects = com.google.common.collect.ImmutableList.copyOf(videoEffects);
                Format currentFormat = this.format;
                if (currentFormat != null) {
                    applyFormat(currentFormat);
                }
            }
        }

        /**
         * Drops pending frames but keeps the queued stream changes. With an empty queue it only
         * drops the frame sink's frames; otherwise it rebuilds the queue in the same order and
         * changes just the head entry.
         */
        @Override
        public final void dropPendingFrames() {
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            VideoFrameSink videoFrameSink = wrapper.frameSink;
            if (wrapper.pendingFrames.size() == 0) {
                videoFrameSink.dropPendingFrames();
                return;
            }
            TimestampedQueue<PendingFrame> newFrames = new TimestampedQueue<>();
            boolean first = true;
            while (wrapper.pendingFrames.size() > 0) {
                PendingFrame pendingFrame = wrapper.pendingFrames.poll();
                pendingFrame.getClass();
                if (first) {
                    int mode = pendingFrame.mode;
                    // A head with mode 0 or 1 is rewritten to mode 0 and keeps its time and key,
                    // so a head of mode 1 becomes mode 0; any other mode makes the frame sink drop
                    // its frames and the head stays as it is.
                    if (mode != 0 && mode != 1) {
                        videoFrameSink.dropPendingFrames();
                    } else {
                        pendingFrame = new PendingFrame(pendingFrame.timeUs, 0, pendingFrame.releaseTimeUs);
                    }
                    first = false;
                }
                newFrames.add(pendingFrame.releaseTimeUs, pendingFrame);
            }
            // The rebuilt queue takes the place of the old one instead of being changed in place.
            wrapper.pendingFrames = newFrames;
        }

        /**
         * Maps the frame's presentation time, moved by the stream offset, through the rate model
         * to a release time. When that time is below frameOffsetUs, it asks the callback to drop
         * the frame, at most twice per sink.
         */
        @Override
        public final boolean maybeDropFrame(long framePresentationTimeUs, FrameCallback frameCallback) {
            androidx.media3.common.util.Assertions.checkState(this.initialized);
            long framePresentationTimeUs2 = framePresentationTimeUs + this.streamOffset;
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            RateSmoother timing = wrapper.frameTimingModel;
            long inputBaseUs = timing.inputBaseUs;
            long releaseFrameTimestampNs;
            if (inputBaseUs == -9223372036854775807L) {
                releaseFrameTimestampNs = -9223372036854775807L;
            } else {
                double outputBaseUs = timing.outputBaseUs;
                // release = (presentation - inputBase) * speed + outputBase; for example,
                // presentation 12000, inputBase 10000, speed 1.0 and outputBase 0 give 2000.
                releaseFrameTimestampNs = (long) ((framePresentationTimeUs2 - inputBaseUs) * timing.speed + outputBaseUs);
            }
            if (releaseFrameTimestampNs != -9223372036854775807L) {
                long frameOffsetUs = wrapper.frameOffsetUs;
                // With the default offset of -15000, a release time of -20000 counts as late; an
                // unset offset turns dropping off.
                if (frameOffsetUs != -9223372036854775807L && releaseFrameTimestampNs < frameOffsetUs) {
                    // Late frames are dropped while the retry budget lasts.
                    int retries = this.retryCount;
                    // The counter only grows in this class, so each sink drops at most two late
                    // frames.
                    if (retries < 2) {
                        this.retryCount = retries + 1;
                        frameCallback.dropFrame();
                        return true;
                    }
                }
            }
            int processedIndex = wrapper.lastProcessedIndex;
            if (processedIndex != -1 && processedIndex == wrapper.currentIndex) {
                throw null;
            }
            return false;
        }

        @Override
        public final void render(long positionUs, long elapsedRealtimeUs) throws VideoSinkException {
            // The renderer's position is moved into this sink's timeline by adding the stream
            // offset; the elapsed time is passed unchanged.
            PlaybackVideoGraphWrapper.this.frameSink.render(positionUs + this.streamOffset, elapsedRealtimeUs);
        }

        @Override
        public final void signalEndOfStream() {
            long finalRenderTimeUs = this.lastRenderTimeUs;
            PlaybackVideoGraphWrapper wrapper = PlaybackVideoGraphWrapper.this;
            // End of stream reaches the frame sink, and frame release is allowed again, only once
            // the wrapper has rendered up to this sink's last render time.
            if (wrapper.lastRenderTimeUs >= finalRenderTimeUs) {
                wrapper.frameSink.signalEndOfStream();
                wrapper.frameReleaseAllowed = true;
            }
        }

        @Override
        public final void onVideoSizeChanged(VideoSizeEvent videoSizeEvent) {
            VideoSink.Listener listener = this.callback;
            // Each event is wrapped in a runnable and handed to the sink's executor, so delivery
            // follows the executor passed to setListener.
            this.executor.execute(new DispatchRunnable5(1, listener, videoSizeEvent));
        }

        @Override
        public final void onFirstFrameRendered() {
            VideoSink.Listener listener = this.callback;
            Executor executor = this.executor;
            // A null listener fails here, on the caller's thread, not inside the executor.
            Objects.requireNonNull(listener);
            executor.execute(new ListenerRunnable(listener, 0));
        }

        @Override
        public final void onEnded() {
            VideoSink.Listener listener = this.callback;
            Executor executor = this.executor;
            Objects.requireNonNull(listener);
            executor.execute(new ListenerEventRunnable(listener, 1));
        }

        /**
         * Copies the format and puts the default in place of missing or invalid color info.
         */
        public final void applyFormat(Format newFormat) {
            Format.Builder builder = newFormat.buildUpon();
            ColorInfo colorInfo = newFormat.colorInfo;
            builder.colorInfo = colorInfo == null || !colorInfo.isValid() ? ColorInfo.DEFAULT : colorInfo;
            new Format(builder);
            throw null;
        }

        // Throws a checked exception without declaring it.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * One queued stream change: the start time including the stream offset, the stream mode, and
     * the release time that serves as its queue key.
     */
    public static final class PendingFrame {
        public final long timeUs;
        public final int mode;
        public final long releaseTimeUs;

        public PendingFrame(long timeUs, int mode, long auxiliary) {
            this.timeUs = timeUs;
            this.mode = mode;
            this.releaseTimeUs = auxiliary;
        }
    }

    /**
     * Supplies the class provider passed to the graph factory that is created by reflection.
     */
    public static final class GraphFactoryHolder implements FrameProcessor.ClassProvider {
        public static final ListFactory<Class<?>> CLASS_PROVIDER = Memoizers.memoize(new VideoFrameProcessorFactoryLoader(0));
    }

    /**
     * Builds the graph through the single-input graph factory, loaded by name at run time, so
     * nothing here refers to it at compile time. If lookup or construction fails, the exception is
     * logged and null is returned, so no graph is made.
     */
    public static final class ReflectiveVideoGraphFactory implements VideoGraph.Factory {
        public final GraphFactoryHolder holder = new GraphFactoryHolder();

        @Override
        public final VideoGraph create(Context context, ColorInfo outputColorInfo, VideoGraph.Listener listener, GraphCallbacks callbacks) {
            VideoGraph.Factory factory;
            try {
                // A new factory is made on every call, with this holder as its class provider.
                factory = (VideoGraph.Factory) Class.forName("androidx.media3.effect.SingleInputVideoGraph$Factory")
                        .getConstructor(FrameProcessor.ClassProvider.class).newInstance(holder);
            } catch (Exception e) {
                LogUtil.logException(e);
                return null;
            }
            return factory.create(context, outputColorInfo, listener, callbacks);
        }
    }
}
