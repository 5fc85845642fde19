/*
 * Plays one video full screen, optionally as a VAST ad with verification tracking, and reports how
 * much of it was watched. readIntentExtras fills the shared fields from the launching intent, and
 * onCreate builds the video view, controls, optional ad label and spinner. onResume then calls
 * startPlayback, which sets the URI, seeks, opens an ad session and takes audio focus. The media
 * player callbacks onPrepared, onVideoSizeChanged, onCompletion and onError update size, progress
 * and completion state, and reportPlayback, reportViewDuration and finish turn that state into
 * usage events, ad metrics and a result intent. A connectivity subscription restarts playback when
 * the network returns, and an orientation listener hands orientation back to the user's rotation
 * setting when the device is turned.
 */
package flipboard.activities;

import unnamed.TextViews;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import flipboard.ads.OmidScriptLoader;
import flipboard.core.R;
import flipboard.gui.FLBusyView;
import flipboard.gui.FLTextView;
import flipboard.history.ViewHistoryHelper;
import flipboard.model.Ad;
import flipboard.model.AdMetricValues;
import flipboard.model.FeedItem;
import com.iab.omid.library.flipboard.adsession.media.MediaEvents;
import com.iab.omid.library.flipboard.adsession.media.PlayerState;
import flipboard.model.Vast;
import flipboard.model.VendorVerification;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.List;


import unnamed.AdHelper;
import unnamed.AdMediaSession;
import unnamed.ColorUtil;
import unnamed.CheckedConsumer;
import unnamed.LambdaConsumerObserver;
import unnamed.LifecycleEvent;
import unnamed.Logger;
import unnamed.NetworkAvailable;
import unnamed.NetworkState;
import unnamed.PageEvent;
import unnamed.SectionUsageTracker;
import unnamed.UsageEvents;
import unnamed.VastUtils;
import unnamed.VideoIntents;
import unnamed.MediaControllerView;
import unnamed.WatchTimeVideoView;

public class VideoActivity extends FlipboardActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        View.OnClickListener,
        MediaPlayer.OnVideoSizeChangedListener {
    public static final Logger logger = new Logger("video");

    public static final String EXTRA_VIDEO_URL = "video_url";
    public static final String EXTRA_VIDEO_TYPE = "video_type";
    public static final String EXTRA_VIDEO_PORTRAIT = "extra_is_portrait";
    public static final String EXTRA_RESULT_PLAYBACK_COMPLETED = "result_data_playback_completed";
    /**
     * Written by onSaveInstanceState into the saved bundle, and read by readIntentExtras from the
     * intent.
     */
    private static final String EXTRA_VAST_RESUME_POSITION = "vast_resume_position";
    /**
     * The same key names the fired-impression flags both when they are read from the launching
     * intent and when finish writes them into the result intent.
     */
    private static final String EXTRA_VAST_FIRED_IMPRESSIONS = "video_fired_imp";
    /**
     * Seek position in milliseconds: startPlayback reads it from the intent when no resume
     * position is set, and finish returns the current position under it.
     */
    private static final String EXTRA_VAST_SEEK_TO = "vast_seek_to";
    private static final String EXTRA_OPENED_FROM_BRIEFING = "opened_from_briefing";

    public FLBusyView busyView;
    public WatchTimeVideoView videoView;
    public MediaControllerView playerControls;
    public String videoUrl;

    public String videoType;
    public boolean isPortrait;
    public int videoHeight;
    public int videoWidth;
    public View vastLabelView;
    /**
     * Playback position in milliseconds to restore, where -1 means none. It takes priority over
     * the intent's seek position in startPlayback. It is set when the call-to-action opens the ad
     * or when the state is saved.
     */
    public int resumePosition;
    /**
     * Limits reportPlayback to one event per prepared playback; onPrepared clears it.
     */
    public boolean usageReported = false;
    /**
     * True until the first onResume, which is the only resume allowed to play without an earlier
     * successful start.
     */
    public boolean firstResume = true;
    /**
     * Set only when startPlayback gets through without an exception.
     */
    public boolean started;
    /**
     * Set once onPrepared has run; finish logs the ad playback duration only after that.
     */
    public boolean prepared = false;
    public String navFrom;
    public boolean logUsage;
    public FeedItem feedItem;
    public String articleUrl;
    public String sectionId;
    public Section section;
    public AudioFocusListener audioFocusListener;
    /**
     * Wall-clock start of the current playback, taken in onPrepared, from which reportPlayback
     * measures time spent.
     */
    public long playbackStartTime;
    /**
     * Percent watched, where -1 means not yet computed, 0 is set on errors and 100 on completion.
     * reportPlayback fills it in while it is still -1, and startPlayback shows the spinner only in
     * that state.
     */
    public int completionPercent = -1;
    /**
     * Duration from the prepared player. It stays 0 until then, which makes reportPlayback report
     * 0 percent.
     */
    public int durationMs = 0;
    public AdMetricValues adMetricValues;
    public boolean openedFromBriefing = false;
    /**
     * Set by onCompletion so the controls show the full duration as the position; onPrepared
     * clears it.
     */
    public boolean completed = false;

    /**
     * Five flags handed to AdHelper progress reporting; replaced by the intent's array when one is
     * passed.
     */
    public boolean[] firedImpressions = new boolean[5];

    public Vast vast = null;
    public Ad ad = null;

    /**
     * ignoreLandscapeOrientation blocks the switch to the user's rotation while the device reads
     * near 90 or 270 degrees, and the next reading near 0 or 180 clears it;
     * ignorePortraitOrientation works the other way round.
     */
    public boolean ignoreLandscapeOrientation = false;
    public boolean ignorePortraitOrientation = false;

    private OrientationEventListener orientationEventListener;


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // readIntentExtras already calls finish when no URL was given, so no reconnection handling
        // is set up then.
        if (videoUrl != null) {
            FlipboardManager fm = FlipboardManager.instance;
            // Restarts or resumes playback whenever the network becomes available again while the
            // activity is in the foreground, until the activity is destroyed.
            fm.getNetworkManager().getConnectivityEvents().subject.takeUntil(lifecycleEvents().filter(event -> event == LifecycleEvent.DESTROY))
                    .subscribe(new LambdaConsumerObserver<>(new CheckedConsumer<NetworkState>() {
                        @Override
                        public final void accept(NetworkState state) {
                            if (state instanceof NetworkAvailable && foreground) {
                                // A player already past position 0 keeps its loaded stream and
                                // just resumes; otherwise the whole setup in startPlayback runs
                                // again.
                                if (videoView.getCurrentPosition() > 0) {
                                    videoView.start();
                                } else {
                                    startPlayback(Uri.parse(videoUrl));
                                }
                            }
                        }
                    }));
        }
    }

    @Override
    public final void onBackPressed() {
        logger.info("VideoActivity onPause");
        // Only items carrying video metric values log the collapse metric, and ad may still be
        // null here.
        if (feedItem != null && feedItem.getVideoInfo() != null && feedItem.getVideoInfo().metric_values != null) {
            String url = feedItem.getVideoInfo().metric_values.getCollapse();
            PaginatorAdManager.logAdMetricFlag(url, ad, true, null, openedFromBriefing);
        }

        // Report the collapsed player state to the ad verification session
        AdMediaSession session = adSession;
        if (session != null) {
            try {
                MediaEvents mediaEvents = session.mediaEvents;
                if (mediaEvents != null) {
                    mediaEvents.playerStateChange(PlayerState.COLLAPSED);
                }
            } catch (Exception e) {
                OmidScriptLoader.errorHandler.invoke(e, null);
            }
        }
        // Reports before leaving; reportPlayback sends at most one event per prepared playback, so
        // later calls add nothing.
        reportPlayback();
        super.onBackPressed();
    }

    @Override
    public final String getScreenName() {
        return "video";
    }

    @Override
    public final void updateOrientation() {
        // Hands orientation to the user's rotation setting instead of a fixed one.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    public final int getOrientation() {
        // determine current orientation
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The display's x extent lands in height and its y extent in width, so height < width
        // means taller than wide. For a 1080 by 1920 display, 1080 < 1920 gives portrait, and a
        // square display returns 3.
        int height = size.x;
        int width = size.y;

        if (height == width) {
            return 3;
        } else {
            if (height < width)
                return Configuration.ORIENTATION_PORTRAIT;
            else
                return Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Copies the launching intent's extras into fields. onCreate and onNewIntent both call it, and
     * it must run before startPlayback, which reads videoUrl, resumePosition, ad and vast.
     */
    public final void readIntentExtras(Intent intent) {
        videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL);
        videoType = intent.getStringExtra(EXTRA_VIDEO_TYPE);
        isPortrait = intent.getBooleanExtra(EXTRA_VIDEO_PORTRAIT, false);
        resumePosition = intent.getIntExtra(EXTRA_VAST_RESUME_POSITION, -1);
        sectionId = intent.getStringExtra("extra_section_id");
        openedFromBriefing = intent.getBooleanExtra(EXTRA_OPENED_FROM_BRIEFING, openedFromBriefing);
        if (sectionId != null) {
            section = FlipboardManager.instance.getCurrentUser().findSection(sectionId);
            // A section unknown to the current user is created and added to that user, so item
            // lookup and usage events still have a section.
            if (section == null) {
                section = new Section(false, sectionId, null, null, null, null);
                flipboardService.getCurrentUser().addSection(section);
            }
        }
        // finish is called here, but the rest of this method still runs.
        if (videoUrl == null) {
            logger.warning("No URL given");
            finish();
        }

        String feedItemIdString = intent.getStringExtra("feed_item_id");
        if (feedItemIdString != null && section != null) {
            FeedItem item = section.getItem(feedItemIdString);
            feedItem = item;
            // Activity items are replaced by the item they refer to. Without a feed item id or
            // section, feedItem, vast and ad keep whatever values an earlier intent gave them.
            feedItem = item != null && item.isActivityItem() ? item.getRefersTo() : item;
        }
        if (feedItem != null) {
            vast = feedItem.getVast();
            ad = feedItem.getFlintAd();
        }
        adMetricValues = intent.getParcelableExtra("impressionValues");

        // A missing array resets to five unset flags, so flags from a previous intent do not carry
        // over.
        firedImpressions = intent.getBooleanArrayExtra(EXTRA_VAST_FIRED_IMPRESSIONS);
        if (firedImpressions == null) { // initialize default
            firedImpressions = new boolean[5];
        }

        articleUrl = intent.getStringExtra("article_url");
        navFrom = intent.getStringExtra("flipboard_nav_from");
        logUsage = intent.getBooleanExtra("log_usage", false);
    }

    /**
     * Loads the URI into the video view, seeks, opens an ad verification session when the ad has
     * scripts, and takes audio focus. onResume and the reconnection handler call it, and playback
     * itself starts in onPrepared.
     */
    public final void startPlayback(Uri videoURI) {
        // Once an error or completion has set a percent, the spinner is not shown again.
        if (completionPercent == -1) {
            busyView.setVisibility(View.VISIBLE);
        }
        try {
            videoView.setVideoURI(videoURI);

            int seekTo = -1;
            Intent i = getIntent();
            if (i != null) {
                seekTo = i.getIntExtra(EXTRA_VAST_SEEK_TO, -1);
            }
            // A resume position of 0 or more wins, and the intent's seek position is used only
            // when it is positive. Example: with resumePosition -1 and a seek extra of 15000, the
            // player seeks to 15000 ms; a seek extra of 0 does not seek.
            if (resumePosition >= 0) {
                videoView.seekTo(resumePosition);
            } else if (seekTo > 0) {
                videoView.seekTo(seekTo);
            }
            if (ad != null && ad.vendor_verification_scripts != null) {
                View view = this.findViewById(android.R.id.content);
                List<VendorVerification> scripts = this.ad.vendor_verification_scripts;
                // Any session from an earlier start is released before a new one replaces it.
                if (adSession != null) {
                    adSession.release();
                }
                AdMediaSession session = null;
                try {
                    // A session is built only when the script loader is activated. A construction
                    // failure goes to the loader's error handler and leaves the session null, and
                    // playback continues without verification.
                    if (OmidScriptLoader.isActivated) {
                        session = new AdMediaSession(view, this, scripts);
                    }
                } catch (Exception e) {
                    OmidScriptLoader.errorHandler.invoke(e, null);
                }
                this.adSession = session;
                // The buffering callback is installed only for VAST ads that also have
                // verification scripts.
                if (vast != null) {
                    videoView.setBufferingUpdateCallback(new BufferingListener(this));
                }

                if (adSession != null) {
                    adSession.startSession();
                }
            }

            // Focus is requested on each start, and the listener is kept so onPause and
            // onCompletion can abandon that same one.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                AudioFocusListener listener = new AudioFocusListener();
                audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                audioFocusListener = listener;
            }

            // Reached only when nothing above threw. onResume finishes the activity on later
            // resumes while this is still false.
            started = true;

        } catch (Exception ex) {
            // Failures are only logged and leave started false.
            logger.error(ex);
        }
    }

    /**
     * Shows the ad label only in portrait; landscape and the square value 3 hide it with GONE,
     * which also frees its layout space.
     */
    public final void setVastLabelVisibility(int orientation) {
        if (vastLabelView != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                vastLabelView.setVisibility(View.VISIBLE);
            } else {
                vastLabelView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        View contentView = this.findViewById(android.R.id.content);
        if (contentView != null) {
            // Re-measures and redraws the content so the video fits the new screen size.
            contentView.requestLayout();
            contentView.invalidate();
        }

        // Reapplies the cached video dimensions against the new orientation; both stay 0 until the
        // player reports them.
        if (videoView != null) {
            int orient = getOrientation();
            videoView.setVideoSize(videoWidth, videoHeight, orient);
            setVastLabelVisibility(orient);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        logger.info("VideoActivity onCreate");
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        backEnabled = false;

        // Get information from the intent that started this activity.
        Intent intent = getIntent();
        // With no intent, no views are built and the method returns early.
        if (intent == null) {
            return;
        }

        readIntentExtras(intent);

        // Usage logging and view history happen only when the intent asked for logging and a feed
        // item was found.
        if (logUsage && feedItem != null) {
            UsageEvents.logViewItem(feedItem, section, navFrom, null, -1, false);
            ViewHistoryHelper.createAndInsertViewHistoryItem(feedItem);
        }

        setContentView(R.layout.video_landscape);

        //noinspection ConstantConditions
        RelativeLayout containerLayout = (RelativeLayout) findViewById(R.id.video_landscape_layout);
        containerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.true_black));


        RelativeLayout.LayoutParams vparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        vparams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The touch and playback listeners give the video view a reference back to this activity.
        videoView = new WatchTimeVideoView(this, new TouchListener(this), new PlaybackListener(this));

        containerLayout.addView(videoView, vparams);

        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnClickListener(this);
        // A generated id lets the controls and the ad label anchor to the video view through
        // layout rules.
        videoView.setId(View.generateViewId());


        playerControls = new MediaControllerView(this, new MediaControllerView.PlaybackProvider() {
            @Override
            public VideoActivity getActivity() {
                return VideoActivity.this;
            }

            @Override
            public int currentPosition() {
                // After completion the reported position equals the duration, so the progress
                // shows full.
                return completed ? videoView.getDuration() : videoView.getCurrentPosition();
            }

            @Override
            public int duration() {
                return videoView.getDuration();
            }

            @Override
            public void playNext() {
                if (section != null && feedItem != null) {
                    FeedItem nextItem = section.nextItem(feedItem);
                    if (nextItem != null) {
                        VideoIntents.startVideo(VideoActivity.this, sectionId, null, nextItem, nextItem.getVideoUrl(), navFrom, true, null);
                    }
                }
            }

            @Override
            public boolean hasNext() {
                if (section != null && feedItem != null) {
                    FeedItem nextItem = section.nextItem(feedItem);
                    // A next item counts only if it has a video URL.
                    if (nextItem != null && nextItem.getVideoUrl() != null) {
                        return true;
                    }
                }
                return false;
            }
        });
        playerControls.bindListeners();

        RelativeLayout.LayoutParams hparams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Aligning all four edges to the video view lays the controls exactly over it.
        hparams.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
        hparams.addRule(RelativeLayout.ALIGN_TOP, videoView.getId());
        hparams.addRule(RelativeLayout.ALIGN_START, videoView.getId());
        hparams.addRule(RelativeLayout.ALIGN_END, videoView.getId());
        containerLayout.addView(playerControls, hparams);

        // The ad label block appears only for VAST feed items. It stays invisible until a prepared
        // or resized video sets its visibility by orientation.
        if (feedItem != null && feedItem.isVast()) {
            vastLabelView = this.getLayoutInflater().inflate(R.layout.vast_label, null);
            vastLabelView.setVisibility(View.INVISIBLE);
            FLTextView callToAction = (FLTextView) vastLabelView.findViewById(R.id.vast_call_to_action);
            FLTextView hintTextView = (FLTextView) vastLabelView.findViewById(R.id.vast_video_label);
            TextView vastCaption = (TextView) vastLabelView.findViewById(R.id.vast_video_caption);
            RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            String hint = "";
            if (feedItem.getReason() != null) {
                hint = feedItem.getReason().getText();
            }
            // An empty or missing reason hides the hint with INVISIBLE, so its space is kept.
            if (TextUtils.isEmpty(hint)) {
                hintTextView.setVisibility(View.INVISIBLE);
            } else {
                hintTextView.setText(hint);
            }

            TextViews.setTextOrHide(vastCaption, feedItem.getCaption());

            String cta = feedItem.getCta_text();
            // An empty call-to-action is hidden the same way and gets no click handler.
            if (TextUtils.isEmpty(cta)) {
                callToAction.setVisibility(View.INVISIBLE);
            } else {
                callToAction.setText(cta);
                callToAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ad != null) {
                            // Saving the position first lets the next startPlayback resume from
                            // here when the user comes back.
                            resumePosition = videoView.getCurrentPosition();
                            PaginatorAdManager.logAdClick(VastUtils.INSTANCE.clickTrackingUrls(vast), ad);
                            PaginatorAdManager.openAdDestination(VideoActivity.this, ad, section, VastUtils.INSTANCE.clickThroughUrl(vast));
                        }
                    }
                });
            }

            // Placed below the video view through its generated id.
            cParams.addRule(RelativeLayout.BELOW, videoView.getId());
            containerLayout.addView(vastLabelView, cParams);
        }

        busyView = new FLBusyView(this, null);

        int loaderSize = getResources().getDimensionPixelSize(R.dimen.video_player_loading_view_size);
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(loaderSize, loaderSize);
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        busyView.getIndeterminateDrawable().setColorFilter(ColorUtil.colorFilter(Color.WHITE));
        // Added last so the spinner draws above the video and the controls.
        containerLayout.addView(busyView, lParams);

        // Lets the screen follow the device again. With system auto-rotate on and the requested
        // orientation not yet user-controlled, a reading near upright or near sideways requests
        // the user's rotation unless one of the ignore flags holds it back.
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Auto-rotate off, or a missing setting (default 0), stops here.
                int flag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                // If screen auto-rotate is enabled
                if (flag == 1) {
                    // If not already following the user's rotation setting
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER) {
                        // Not rotated 0 or 180 degrees
                        if (Math.abs(orientation) >= 5 && Math.abs(orientation - 180) >= 5) {
                            // Readings within 5 degrees of 90 or 270 continue and all others
                            // return. Readings from 355 to 359 also reach this check and return,
                            // since only 0 to 4 pass the upright test; a reading of -1 passes that
                            // test and counts as upright.
                            if (Math.abs(orientation - 90) >= 5 && Math.abs(orientation - 270) >= 5) {
                                return;
                            } else {
                                // A pending portrait ignore swallows one sideways reading and is
                                // then cleared.
                                if (ignorePortraitOrientation) {
                                    ignorePortraitOrientation = false;
                                    return;
                                }
                                // Otherwise the user's rotation takes over unless landscape is
                                // being ignored; only an upright reading clears that flag.
                                if (!ignoreLandscapeOrientation) {
                                    VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                } else {
                                    return;
                                }
                            }
                        } else {
                            // Mirrors the sideways case: a pending landscape ignore swallows one
                            // upright reading, and the portrait flag blocks the switch.
                            if (ignoreLandscapeOrientation) {
                                ignoreLandscapeOrientation = false;
                                return;
                            }
                            if (!ignorePortraitOrientation) {
                                VideoActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        };
        // Starts sensor callbacks; onDestroy disables them again.
        orientationEventListener.enable();
    }

    @Override
    public final void onDestroy() {
        if (playerControls != null && playerControls.getVisibility() == View.VISIBLE) {
            playerControls.hideControls();
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // View time is logged while the video view can still report its total watched time.
        reportViewDuration();
        super.onDestroy();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        logger.warning("Error playing video ad: %d, %d", what, extra);
        // Errors count as 0% completion; returning true keeps the player from also firing
        // onCompletion.
        completionPercent = 0;
        logger.info("VideoActivity dismiss");
        reportPlayback();
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the service reports it is busy.
        if (flipboardService.isBusy()) {
            return;
        }
        // Controls show only for a foreground screen that is not finishing.
        if (playerControls != null && foreground) {
            if (!isFinishing()) {
                playerControls.showControls();
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Releases the focus taken in startPlayback.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        // Reports 100 percent progress with the player's duration, the VAST tracking events and
        // the fired-impression flags.
        AdHelper.reportVideoProgress(feedItem, 100, adMetricValues, adSession, mediaPlayer.getDuration(), this, VastUtils.INSTANCE.trackingEvents(vast), firedImpressions, true, openedFromBriefing, false);
        completionPercent = 100;
        completed = true;

        // Ads close themselves when done, reporting playback and returning the result; other
        // videos stay open with the controls showing.
        if (ad != null) {
            logger.info("VideoActivity dismiss");
            reportPlayback();
            finish();
        } else {
            playerControls.showControls();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent matters because startPlayback reads the seek extra from getIntent.
        setIntent(intent);
        logger.info("VideoActivity onNewIntent");
        resumed = true;
        // Reports the previous video's playback and view time before its fields are overwritten.
        // completionPercent is reset so the next report computes a fresh value, and the onResume
        // that follows restarts playback with the new URL.
        reportPlayback();
        reportViewDuration();
        completionPercent = -1;
        readIntentExtras(intent);
        if (logUsage && feedItem != null) {
            UsageEvents.logViewItem(feedItem, section, navFrom, null, -1, false);
            ViewHistoryHelper.createAndInsertViewHistoryItem(feedItem);
        }
    }

    @Override
    public final void onPause() {
        logger.info("VideoActivity onPause");
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        if (playerControls != null) {
            playerControls.hideControls();
        }

        // The pause runs as a task posted to the main thread, and playback is reported only if the
        // video was actually playing.
        Runnable pauseVideo = new Runnable() {
            @Override
            public void run() {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    reportPlayback();
                }
            }
        };
        flipboardService.postOnMainThread(pauseVideo);
        super.onPause();
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Caches size and duration for orientation changes and reportPlayback.
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        durationMs = mediaPlayer.getDuration();
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        if (videoView != null) {
            int orient = getOrientation();
            videoView.setVideoSize(videoWidth, videoHeight, orient);
            setVastLabelVisibility(orient);
            playerControls.setEnabled(true);
            // Resets per-playback state so the next reportPlayback measures from this start.
            usageReported = false;
            playbackStartTime = System.currentTimeMillis();
            completed = false;
            videoView.start();
            // With unknown (0) dimensions the spinner stays until onVideoSizeChanged reports real
            // ones.
            if (videoHeight > 0 && videoWidth > 0) {
                busyView.setVisibility(View.GONE);
            }
            prepared = true;
        }
    }

    @Override
    public final void onResume() {
        logger.info("VideoActivity onResume");
        super.onResume();

        // A later resume without a successful start ends the activity, while the first resume
        // always tries. Example: if startPlayback throws on the first resume, started stays false
        // and the next return to the screen calls finish.
        if (!firstResume && !started) {
            finish();
        }

        firstResume = false;

        // Each resume reloads the URI, so any position to keep must be in resumePosition or in the
        // seek extra.
        startPlayback(Uri.parse(videoUrl));

        // Clears the force-not-fullscreen flag, then switches the window to full screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only a loaded video, one with a duration above 0, saves its position and is paused here.
        if (videoView != null && videoView.getDuration() > 0) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
            outState.putInt(EXTRA_VAST_RESUME_POSITION, resumePosition);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        logger.info("VideoActivity onStart");
        super.onStart();
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        videoHeight = height;
        videoWidth = width;
        // A 0 width or height keeps the spinner, as in onPrepared.
        if (videoHeight > 0 && videoWidth > 0) {
            busyView.setVisibility(View.GONE);
        }
        int orient = getOrientation();
        videoView.setVideoSize(width, height, orient);
        setVastLabelVisibility(orient);
    }


    // Logging //
    // ------- //

    public final void reportViewDuration() {
        // Logs three timing figures. When usage logging is on, it also sends an item-viewed event
        // whose duration is the video view's total watched time.
        logger.info("VideoActivity item view duration (not video play duration) including inactive time: %s seconds", videoView.getTotalWatchedTime());
        logger.info("VideoActivity activeTime: %s seconds", ((double) activeTime) / 1000d);
        logger.info("VideoActivity: now-lastActivityTime (sec): %s ", ((double) (System.currentTimeMillis() - resumeTime)) / 1000d);
        if (logUsage && feedItem != null) {
            UsageEvents.logItemViewed(feedItem, section, false, 1, 1, videoView.getTotalWatchedTime(), null, false, -1, false);
        }
    }


    public final void reportPlayback() {
        // Sends at most one playback usage event per prepared playback, and only for the type_h264
        // video type.
        if ("type_h264".equals(videoType)) {
            if (!usageReported) {
                // Time spent counts from the playbackStartTime set in onPrepared.
                long timeSpent = System.currentTimeMillis() - playbackStartTime;
                // The percent is derived only when no other path has set it. With position 45000
                // ms and durationMs 60000, 45000 * 100 / 60000 gives 75. Integer division
                // truncates, and a durationMs of 0 yields 0 instead of dividing by zero.
                if (completionPercent == -1) {
                    completionPercent = durationMs == 0 ? 0 : (videoView.getCurrentPosition() * 100 / durationMs);
                }

                usageReported = true;
                UsageEvent event = UsageEvent.create(UsageEvent.EventAction.playback, UsageEvent.EventCategory.item)
                        .set(UsageEvent.CommonEventData.section_id, sectionId)
                        .set(UsageEvent.CommonEventData.url, articleUrl)
                        .set(UsageEvent.CommonEventData.nav_from, navFrom)
                        .set(UsageEvent.CommonEventData.success, completionPercent)
                        .set(UsageEvent.CommonEventData.time_spent, timeSpent);
                if (feedItem != null) {
                    event.set(UsageEvent.CommonEventData.server_properties, feedItem.findAdditionalUsage())
                            .set(UsageEvent.CommonEventData.item_partner_id, feedItem.getPartnerID());
                }
                event.submit();
            }
        }
    }

    /**
     * Ad verification session shared by startPlayback, onBackPressed, onCompletion and finish;
     * finish releases and clears it.
     */
    public AdMediaSession adSession = null;

    @Override
    public final void finish() {
        // Watched time goes to the ad playback-duration metric only after onPrepared has run.
        if (prepared && adMetricValues != null) {
            long watchedTime = videoView.getTotalWatchedTime();
            PaginatorAdManager.logAdMetricValue(adMetricValues.getPlayback_duration(), watchedTime, null, null, openedFromBriefing);
        }
        Intent resultIntent = new Intent();

        // Time on screen is the stored active time plus the open stretch since the last resume, if
        // any. Example: activeTime 20000 with a resume 5000 ms ago gives 25000.
        long total = activeTime;

        if (resumeTime > 0) {
            total += System.currentTimeMillis() - resumeTime;
        }

        if (section != null) {
            // Posts the time to the section usage tracker under the section's remote id.
            SectionUsageTracker.eventBus.subject.onNext(new PageEvent(section.tocSection.getRemoteid(), total));
        }

        // Returns the current position as a seek point and whether completion reached 100 percent.
        if (videoView != null) {
            resultIntent.putExtra(EXTRA_VAST_SEEK_TO, videoView.getCurrentPosition());
            resultIntent.putExtra(EXTRA_RESULT_PLAYBACK_COMPLETED, completionPercent == 100);
        }

        if (adSession != null) {
            adSession.release();
        }
        adSession = null;

        // The flags go back in the result even when there is no video view.
        resultIntent.putExtra(EXTRA_VAST_FIRED_IMPRESSIONS, firedImpressions);

        // Result code 3 and the extras are set before super.finish so the caller receives them.
        setResult(3, resultIntent);
        super.finish();
        // Replaces the exit transition with a fade-out.
        overridePendingTransition(0, R.anim.fade_out);
    }

    /** Lets the video view toggle this screen's controls on touch. */
    public static final class TouchListener {
        public final VideoActivity activity;

        public TouchListener(VideoActivity activity) {
            this.activity = activity;
        }
    }

    /** Lets the video view report this screen's ad progress while it plays. */
    public static final class PlaybackListener {
        public final VideoActivity activity;

        public PlaybackListener(VideoActivity activity) {
            this.activity = activity;
        }
    }

    /** Lets the video view tell this screen's ad session once the stream is fully buffered. */
    public static final class BufferingListener implements WatchTimeVideoView.BufferingCallback {
        public final VideoActivity activity;

        public BufferingListener(VideoActivity activity) {
            this.activity = activity;
        }
    }
}
