/*
 * VideoView that measures itself at a surface size derived from the video and screen, and toggles
 * the activity's player controls on touch. It sums wall-clock time spent playing: start opens an
 * interval, while pause, seek drags and getTotalWatchedTime add it to watchedTime. setVideoURI
 * resets the total. While playing, tick reports ad progress to the playback listener's activity
 * and notifies the ad session once buffering reaches 100. It then reposts itself every 400 ms.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import flipboard.activities.VideoActivity;
import flipboard.activities.VideoActivity.BufferingListener;
import flipboard.activities.VideoActivity.PlaybackListener;
import flipboard.activities.VideoActivity.TouchListener;
import flipboard.service.FlipboardManager;

/**
 * Video view that accumulates watched time and reports playback and buffering progress.
 */
public final class WatchTimeVideoView extends VideoView {
    /**
     * elapsedRealtime when the current interval began; 0 means no interval is open.
     */
    public long playStartTime;
    public long watchedTime;
    public final TouchListener touchListener;
    /**
     * Used by onMeasure until setVideoSize computes real values.
     */
    public int surfaceWidth = 480;
    public int surfaceHeight = 360;
    public BufferingCallback bufferingCallback;
    /**
     * Captured at start when a playback listener exists; -1 before that.
     */
    public int durationMs = -1;
    public final PlaybackListener playbackListener;

    public interface BufferingCallback {
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, where tick is reposted.
     */
    public final Handler handler = new Handler();

    public final Runnable playbackTicker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public final void tick() {
        // Returning here sends no repost, so the loop ends until start calls tick again.
        if (!isPlaying() || (playbackListener == null && bufferingCallback == null)) {
            return;
        }
        if (playbackListener != null) {
            VideoActivity activity = playbackListener.activity;
            // Integer percent, for example position 15000 of 60000 gives 25.
            AdHelper.reportVideoProgress(activity.feedItem, getCurrentPosition() * 100 / durationMs,
                    activity.adMetricValues, activity.adSession, activity.videoView.getDuration(), activity, null,
                    activity.firedImpressions, true, activity.openedFromBriefing, false);
        }
        if (bufferingCallback != null) {
            int bufferPercentage = getBufferPercentage();
            BufferingListener bufferingListener = (BufferingListener) bufferingCallback;
            if (bufferPercentage >= 100) {
                AdMediaSession adMediaSession = bufferingListener.activity.adSession;
                if (adMediaSession != null) {
                    adMediaSession.notifyStandalonePosition();
                }
            }
        }
        // Reschedules itself while the checks above keep passing.
        handler.postDelayed(playbackTicker, 400);
    }

    public WatchTimeVideoView(VideoActivity activity, TouchListener touchListener, PlaybackListener playbackListener) {
        super(activity);
        this.touchListener = touchListener;
        this.playbackListener = playbackListener;
    }

    public final void setVideoSize(int i, int i2, int type) {
        // A zero dimension leaves the previous size unchanged.
        if (i == 0 || i2 == 0) {
            return;
        }
        // Fits the video inside a landscape screen by cross-multiplying. 1280x720 on 1080x1920
        // compares 1382400 with 1382400, takes the else branch, and gives 1920 by 1080.
        if (type == 2) {
            int min = Math.min(FlipboardManager.instance.getDisplayWidth(), FlipboardManager.instance.getDisplayHeight());
            int max = Math.max(FlipboardManager.instance.getDisplayWidth(), FlipboardManager.instance.getDisplayHeight());
            int scaledWidth = i * min;
            int scaledHeight = i2 * max;
            if (scaledWidth > scaledHeight) {
                surfaceWidth = max;
                surfaceHeight = scaledHeight / i;
            } else {
                surfaceWidth = scaledWidth / i2;
                surfaceHeight = min;
            }
        } else {
            // Width becomes the shorter screen side and height keeps the video ratio: 1280x720
            // with 1080 gives 720*1080/1280 = 607.
            surfaceWidth = Math.min(FlipboardManager.instance.getDisplayWidth(), FlipboardManager.instance.getDisplayHeight());
            surfaceHeight = (i2 * surfaceWidth) / i;
        }
        // Fixing the holder size and requesting layout makes onMeasure report the new size.
        getHolder().setFixedSize(surfaceWidth, surfaceHeight);
        requestLayout();
        invalidate();
    }


    /**
     * Closes the open interval, so a second call adds nothing.
     */
    public final void accumulateWatchedTime() {
        if (playStartTime != 0) {
            watchedTime += SystemClock.elapsedRealtime() - playStartTime;
        }
        playStartTime = 0;
    }

    /**
     * Returns the total time that media from this view has been playing for.
     */
    public long getTotalWatchedTime() {
        accumulateWatchedTime();
        return watchedTime;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and reports the computed surface size.
        setMeasuredDimension(surfaceWidth, surfaceHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        VideoActivity activity = touchListener.activity;
        if (activity.playerControls.isEnabled() && !activity.isFinishing()) {
            boolean controlsVisible = activity.playerControls.getVisibility() == View.VISIBLE;
            if (controlsVisible) {
                activity.playerControls.hideControls();
            } else {
                activity.playerControls.showControls();
            }
        }
        // Not consuming the event means the view receives no further events of that gesture, so
        // controls toggle once per touch.
        return false;
    }

    @Override
    public final void pause() {
        super.pause();
        // The interval is closed after the player pauses.
        accumulateWatchedTime();
    }

    public void setBufferingUpdateCallback(BufferingCallback bufferingCallback) {
        this.bufferingCallback = bufferingCallback;
    }

    @Override
    public void setMediaController(MediaController mediaController) {
        super.setMediaController(mediaController);
        SeekBar seekBar = (SeekBar) mediaController.findViewById(getResources().getIdentifier("mediacontroller_progress", "id", "android"));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging stops the watch clock; releasing the bar opens a new interval.
                accumulateWatchedTime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playStartTime = SystemClock.elapsedRealtime();
            }
        });
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        // A new source restarts the count at zero with no open interval.
        playStartTime = watchedTime = 0;
    }

    @Override
    public final void start() {
        // A second start while playing does nothing, so the open interval is kept.
        if (!isPlaying()) {
            super.start();
            if (playbackListener != null) {
                // Duration, ticking and the interval start only when a playback listener exists.
                durationMs = getDuration();
                tick();
                playStartTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
