/*
 * Shows one placed ad inside a feed as a frame holding a media view, an optional drawable image
 * and a group of ad buttons. setAdData builds the buttons from the ad's button info, and bindItem
 * stores the item and opens a verification session. After each size change, onLayout chooses the
 * best asset for the new size, maps its hot spots to on-screen rectangles and loads the image or
 * drawable; for a bitmap drawable it picks a muted palette color as the background. Taps on those
 * rectangles open videos or destinations. The impression and viewed callbacks drive the
 * verification session and count ad clicks for this ad between the two calls.
 */
package flipboard.gui.section.item;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import flipboard.ads.OmidScriptLoader;
import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.gui.FLMediaView;
import flipboard.model.Ad;
import flipboard.model.AdMetricValues;
import flipboard.model.FeedItem;
import flipboard.model.VendorVerification;
import flipboard.service.PaginatorAdManager;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdLifecycle;
import unnamed.FeedItemView;
import unnamed.AdTracking;
import unnamed.ArrayBackedMap;
import unnamed.ArrayMapBase;
import unnamed.CollapseHelper;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import unnamed.ImageLoader;
import unnamed.LoggingObserver;
import unnamed.Logger;
import unnamed.MediaViewUtils;
import unnamed.VideoIntents;
import unnamed.VerificationSession;

public class AdItemView extends FrameLayout implements FeedItemView, AdTracking, AdLifecycle, CollapseHelper.CollapseListener {
    public FLMediaView mediaView;
    public AdButtonGroup buttonGroup;

    /**
     * Ad-level click tracking URLs, used when a tapped hot spot carries none of its own.
     */
    public List<String> clickTrackingUrls;
    /**
     * Maps each hot spot's rectangle, in this view's pixel coordinates, to its hot spot; rebuilt
     * only when the chosen asset changes and null when the asset has no hot spots.
     */
    public ArrayBackedMap<RectF, Ad.HotSpot> hotSpotMap;
    /**
     * Set on ACTION_DOWN so that an ACTION_UP without a preceding down in this view triggers no
     * hot spot.
     */
    public boolean touchDown;

    public Ad.VideoInfo videoInfo;
    public Ad ad;

    public PaginatorAdManager.PlacedAd adData;
    /**
     * Asset applied by the last layout pass, compared against the newly chosen asset to skip
     * rebuilding the hot spot map when it is unchanged.
     */
    public Ad.Asset asset;
    public ImageView drawableView;
    public Section section;
    public FeedItem feedItem;
    /**
     * Counts adClickSubject emissions for this ad between onImpression, which resets it, and
     * onViewed, which reports it.
     */
    public final AtomicInteger viewedCount = new AtomicInteger(0);

    public final CollapseHelper visibilityTracker = new CollapseHelper(this);
    public LoggingObserver<Ad> subscription;

    public VerificationSession viewabilitySession = null;

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setWillNotDraw(false);
    }

    /**
     * Must run before bindItem, because startViewability dereferences adData. When the ad has no
     * button info the whole group is hidden, and setVideoInfo on the group is skipped.
     */
    public final void setAdData(Section section, PaginatorAdManager.PlacedAd placedAd) {
        adData = placedAd;
        Ad newAd = placedAd.ad;
        clickTrackingUrls = newAd.click_tracking_urls;
        Ad.ButtonInfo buttonInfo = newAd.getButtonInfo();
        AdButtonGroup group = buttonGroup;
        if (buttonInfo != null) {
            List<String> trackingUrls = clickTrackingUrls;
            // Old button views are removed and both parallel lists cleared under the group's lock,
            // so buttonViews and buttonColors stay index-aligned with the views added below.
            synchronized (group) {
                for (View view : group.buttonViews) {
                    group.removeView(view);
                }
                group.buttonViews.clear();
                group.buttonColors.clear();
                boolean disableGradient;
                if (buttonInfo.buttons != null) {
                    PaginatorAdManager.log.debug("ad has buttons: %s", buttonInfo);
                    for (Ad.Button button : buttonInfo.buttons) {
                        View view = group.createButton(section, button, trackingUrls);
                        group.buttonViews.add(view);
                        group.buttonColors.add(button.getColor());
                        group.addView(view);
                    }
                    disableGradient = buttonInfo.disable_gradient;
                } else {
                    // With button info but a null button list the group stays visible with no
                    // buttons and its gradient hidden.
                    disableGradient = true;
                }
                group.gradientView.setVisibility(disableGradient ? View.GONE : View.VISIBLE);
            }
            buttonGroup.setVideoInfo(placedAd.ad);
            buttonGroup.setVisibility(View.VISIBLE);
            return;
        }
        group.setVisibility(View.GONE);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ((Activity) getContext()).registerForContextMenu(this);
        mediaView = (FLMediaView) findViewById(R.id.image);
        buttonGroup = (AdButtonGroup) findViewById(R.id.ad_buttons);
        // Both lookups must succeed before this line, since mediaView is dereferenced immediately.
        mediaView.setForeground(getResources().getDrawable(R.drawable.tile_border_default, null));
        FlipboardManager.runInBackground(new Runnable() {
            @Override
            public void run() {
                MediaViewUtils.applyDefaults(mediaView, true);
            }
        });
    }

    @Override
    public FeedItem getItem() {
        return feedItem;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void bindItem(Section section, Section parentSection, final FeedItem adItem) {
        feedItem = adItem;
        this.section = parentSection;
        startViewability();
        setTag(feedItem);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Work is posted so it runs after this layout pass completes, using the final size; a pass
        // with no size change reloads nothing.
        if (changed) {
            post(new Runnable() {
                @Override
                public void run() {
                    int width = getWidth();
                    int height = getHeight();
                    // Guards against a not-yet-measured view, which would give a zero scale factor
                    // and empty hot spot rectangles.
                    if (width <= 0 || height <= 0) {
                        return;
                    }
                    // The chosen asset is stored back on the shared placed ad as well as compared
                    // with the local field.
                    adData.asset = adData.ad.getBestAssetToDisplay(width, height, true);
                    if (asset != adData.asset) {
                        asset = adData.asset;
                        ad = adData.ad;
                        hotSpotMap = null;
                        if (asset != null && asset.hot_spots != null) {
                            float scaleFactor = asset.getScaleFactor(width, height);

                            hotSpotMap = new ArrayBackedMap<>(asset.hot_spots.size());
                            for (Ad.HotSpot hotSpot : asset.hot_spots) {
                                RectF hotspotRectF = asset.getHotspotScreenRectF(hotSpot, scaleFactor, width, height);
                                hotSpotMap.put(hotspotRectF, hotSpot);
                            }
                        }
                    }

                    // A URL asset wins over a drawable: loading it returns early, so the drawable
                    // view and palette color are skipped.
                    if (asset != null) {
                        if (asset.url != null) {
                            ImageLoader.Request request = ImageLoader.with(getContext());
                            request.url = asset.url;
                            request.into(mediaView);
                            return;
                        }
                        if (asset.drawable != null) {
                            // The drawable view is created once, so its scale type follows
                            // allowLetterbox of the first drawable asset only.
                            if (drawableView == null) {
                                drawableView = new ImageView(getContext());
                                if (asset.allowLetterbox) {
                                    drawableView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                } else {
                                    drawableView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                addView(drawableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                // The image view is added after the buttons, so the group is
                                // raised again to stay on top.
                                buttonGroup.bringToFront();
                            }
                            drawableView.setImageDrawable(asset.drawable);

                            Drawable drawable = asset.drawable;
                            if (drawable instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                int defaultColor = ContextCompat.getColor(getContext(), R.color.gray_dark);
                                //fall back to gray if no muted swatch is found
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                List<Target> palettes = new ArrayList<>();
                                // An invalid bitmap leaves the drawable view's background
                                // untouched.
                                if (bitmap == null || bitmap.isRecycled()) {
                                    Logger.main.error("Bitmap is not valid");
                                } else {
                                    // Order matters: each target claims its best swatch before
                                    // later ones, and MUTED, whose result is the only one used,
                                    // comes fifth, after the three vibrant targets and
                                    // LIGHT_MUTED.
                                    palettes.add(Target.LIGHT_VIBRANT);
                                    palettes.add(Target.VIBRANT);
                                    palettes.add(Target.DARK_VIBRANT);
                                    palettes.add(Target.LIGHT_MUTED);
                                    palettes.add(Target.MUTED);
                                    palettes.add(Target.DARK_MUTED);

                                    // downscale large bitmaps to this pixel area before quantizing
                                    int maxArea = 12544;
                                    final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                                    // For a 224 by 224 bitmap, area 50176 exceeds 12544, so the
                                    // ratio is sqrt(12544 / 50176) = 0.5 and the copy is 112 by
                                    // 112; bitmaps at or under the limit give -1 and are used as
                                    // they are.
                                    final double scaleRatio = bitmapArea > maxArea ? Math.sqrt((double) maxArea / bitmapArea) : -1;

                                    Bitmap bitmapToDownSize;
                                    if (scaleRatio <= 0) {
                                        bitmapToDownSize = bitmap;
                                    } else {
                                        int scaledWidth= (int) Math.ceil(bitmap.getWidth() * scaleRatio);
                                        int scaledHeight= (int) Math.ceil(bitmap.getHeight() * scaleRatio);
                                        bitmapToDownSize= Bitmap.createScaledBitmap(bitmap,scaledWidth,scaledHeight, false);
                                    }
                                    // The swatches are quantized here, so the scaled copy can be
                                    // recycled right after.
                                    Palette mQuantizer = Palette.from(bitmapToDownSize).generate();

                                    Bitmap scaledBitmap = bitmapToDownSize;

                                    // Only the scaled copy is recycled; the drawable's own bitmap
                                    // stays in use by the image view.
                                    if (scaledBitmap != bitmap) scaledBitmap.recycle();

                                    // Now go through all of the palettes and use their targets to score all the Swatches found

                                    SparseBooleanArray mUsedColors = new SparseBooleanArray();
                                    ArrayMapBase<Target, Palette.Swatch> psm = new ArrayBackedMap<>();
                                    List<Palette.Swatch> swatches = mQuantizer.getSwatches();

                                    // The most populous swatch supplies the denominator for
                                    // population scores below.
                                    Palette.Swatch mDominantSwatch = null;
                                    int maxPop = Integer.MIN_VALUE;
                                    for (int i = 0, count = swatches.size(); i < count; i++) {
                                        Palette.Swatch swatch = swatches.get(i);
                                        if (swatch.getPopulation() > maxPop) {

                                            maxPop = swatch.getPopulation();
                                            mDominantSwatch = swatch;
                                        }
                                    }

                                    for (int i = 0, z = palettes.size(); i < z; i++) {
                                        Target palette = palettes.get(i);

                                        // Normalize the palette's weights so they sum to 1
                                            // This normalizes a copy of the palette's weights.
                                            // Once the positive weights sum to 1, running
                                            // it again leaves them the same.
                                            float[] mWeights = {palette.getSaturationWeight(), palette.getLightnessWeight(), palette.getPopulationWeight()};
                                            float sum = 0f;
                                            for (float weight : mWeights)
                                                if (weight > 0) sum += weight;

                                            // A zero sum means no positive weight, so the weights
                                            // are left unscaled to avoid dividing by zero.
                                            if (sum != 0f) {
                                                for (int j = mWeights.length - 1; j >= 0; j--) {
                                                    if (mWeights[j] > 0) {
                                                        mWeights[j] /= sum;
                                                    }
                                                }
                                            }
                                        Palette.Swatch state = null;
                                        float maxScore = 0;
                                        for (int z1 = 0, count1 = swatches.size(); z1 < count1; z1++) {
                                            Palette.Swatch swatch = swatches.get(z1);
                                            float[] hsl = swatch.getHsl();
                                            float[] mTargetSaturations = {palette.getMinimumSaturation(), palette.getTargetSaturation(), palette.getMaximumSaturation()};
                                            float[] mTargetLuma = {palette.getMinimumLightness(), palette.getTargetLightness(), palette.getMaximumLightness()};
                                            // A swatch qualifies only when its saturation and
                                            // lightness both lie within the target's inclusive
                                            // minimum and maximum and its RGB has not been claimed
                                            // by an earlier target.
                                            if (hsl[1] >= mTargetSaturations[0] && hsl[1] <= mTargetSaturations[2]
                                                    && hsl[2] >= mTargetLuma[0] && hsl[2] <= mTargetLuma[2]
                                                    && !mUsedColors.get(swatch.getRgb())) {
                                                // If the Swatch's luma is within the target range, and the Swatch's
                                                // saturation is within the min and max allowed
                                                float s;

                                                { // Calculate the score
                                                    float[] hsl1 = swatch.getHsl();
                                                    // Falls back to 1 when there is no dominant swatch,
                                                    // so the division below never uses zero.
                                                    int mDominantSwatchPopulation = mDominantSwatch != null ? mDominantSwatch.getPopulation() : 1;
                                                    float weights [] = mWeights;
                                                    float saturationScore = 0, luminanceScore = 0, populationScore = 0;
                                                    if (weights[0] > 0)
                                                        saturationScore = weights[0] * (1f - Math.abs(hsl1[1] - mTargetSaturations[1]));
                                                    if (weights[1] > 0)
                                                        luminanceScore = weights[1] * (1f - Math.abs(hsl1[2] - mTargetLuma[1]));
                                                    if (weights[2] > 0)
                                                        populationScore = weights[2] * ((float) swatch.getPopulation() / mDominantSwatchPopulation);
                                                    s = saturationScore + luminanceScore + populationScore;
                                                }
                                                // The first qualifying swatch is always taken, even
                                                // with a score of zero, and later ones replace it
                                                // only with a strictly higher score, so ties keep
                                                // the earlier swatch.
                                                if (state == null || s > maxScore) {
                                                    maxScore = s;
                                                    state = swatch;
                                                }
                                            }
                                        }
                                        if (state != null) {
                                            // Keep track of the colors we have selected so we don't pick
                                            // them again
                                            mUsedColors.append(state.getRgb(), true);
                                        }
                                        // A target with no qualifying swatch is stored with null,
                                        // which makes the muted lookup below fall back to gray.
                                        psm.put(palette, state);
                                    }
                                    mUsedColors.clear();

                                    Palette.Swatch mutedSwatch = psm.get(Target.MUTED);
                                    defaultColor = mutedSwatch == null ? defaultColor : mutedSwatch.getRgb();
                                    drawableView.setBackgroundColor(defaultColor);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Leaves an existing session untouched when the ad has no verification scripts. Otherwise it
     * replaces the session, with null when OMID is not activated or construction throws; the
     * exception is passed to the loader's error handler instead of propagating.
     */
    public final void startViewability() {
        if (adData.ad.vendor_verification_scripts != null) {
            View view = getView();
            Context context = getContext();
            List<VendorVerification> scripts = adData.ad.vendor_verification_scripts;
            VerificationSession session = null;
            try {
                if (OmidScriptLoader.isActivated) {
                    session = new VerificationSession(view, context, scripts, false);
                }
            } catch (Exception e) {
                OmidScriptLoader.errorHandler.invoke(e, null);
            }
            viewabilitySession = session;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                break;
            case MotionEvent.ACTION_UP:
                // Taps are ignored while app-wide interaction is disabled, but touchDown is still
                // cleared below.
                if (touchDown && !FlipboardManager.instance.isInteractionDisabled()) {
                    Ad.HotSpot hotSpot = null;
                    if (hotSpotMap != null) {
                        Iterator<Map.Entry<RectF, Ad.HotSpot>> iterator = hotSpotMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<RectF, Ad.HotSpot> entry = iterator.next();
                            // Event coordinates are relative to this view, matching the hot spot
                            // rectangles computed from its width and height; the first containing
                            // entry found by the iterator wins when rectangles overlap.
                            if (entry.getKey().contains(ev.getX(), ev.getY())) {
                                hotSpot = entry.getValue();
                                break;
                            }
                        }
                    }

                    if (hotSpot != null) {
                        // Hot spot tracking URLs override the ad-level list; in this method the
                        // list is used only for destination clicks.
                        List<String> clickTracking = hotSpot.click_tracking_urls != null ? hotSpot.click_tracking_urls : clickTrackingUrls;
                        // videoInfo is only set through setVideoInfo, so a video hot spot falls
                        // through to its click URL until that has been called.
                        if (hotSpot.video_supported && videoInfo != null) {
                            AdMetricValues adMetricValues = ad.metric_values;
                            if (adMetricValues != null) {
                                PaginatorAdManager.logAdMetricFlag(adMetricValues.getTap_to_expand(), ad, true, null, false);
                            }
                            if (videoInfo.url != null) {
                                VideoIntents.startAdVideo(getContext(), videoInfo, section);
                            }
                            // The tap is consumed even when the video has no URL and nothing is
                            // started.
                            handled = true;
                        } else if (hotSpot.click_url != null) {
                            PaginatorAdManager.openAdDestination((FlipboardActivity) getContext(), ad, section, hotSpot.click_url);
                            PaginatorAdManager.logAdClick(clickTracking, ad);
                            handled = true;
                        }
                    }
                }
                touchDown = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchDown)
                    touchDown = false;
                break;
        }
        // Unhandled events, including every ACTION_DOWN, go to FrameLayout's default handling.
        return handled || super.onTouchEvent(ev);
    }

    @Override
    public final boolean onVisibilityChanged(boolean visibilityState) {
        // The collapse helper receives every visibility change, and the same state is returned to
        // the caller.
        visibilityTracker.setVisible(visibilityState);
        return visibilityState;
    }

    @Override
    public final boolean onVisiblePercentChanged(int pct) {
        return false;
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final void onImpression() {
        if (viewabilitySession != null) {
            // The session is started before the impression is reported to it.
            viewabilitySession.startSession();
            viewabilitySession.notifyImpression();
        }
        viewedCount.set(0);
        // Counts only emissions that are this exact Ad instance; a subscription left from an
        // earlier impression is replaced here without being disposed.
        subscription = new LoggingObserver<Ad>() {
            @Override
            public void onNext(Ad ad) {
                if (ad == AdItemView.this.ad) {
                    viewedCount.incrementAndGet();
                }
            }
        };
        PaginatorAdManager.adClickSubject.subject.subscribe(subscription);
    }

    @Override
    public final void onViewed(long duration) {
        // ad must be non-null here, otherwise this throws.
        AdMetricValues adMetricValues = ad.getMetricValues();
        if (adMetricValues != null && adMetricValues.getViewed() != null) {
            int viewedCounter = viewedCount.get();
            // A zero count is reported as null rather than 0.
            PaginatorAdManager.logAdMetricCount(adMetricValues.getViewed(), duration, null, viewedCounter == 0 ? null : viewedCounter, false);
        }

        if (viewabilitySession != null) {
            // The finished session is released and a fresh one built, so the next impression
            // reports to a new session.
            viewabilitySession.release();
            startViewability();
        }

        // Disposing stops counting clicks; nulling the field makes a second onViewed call skip
        // this step.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Sets both the ad used for metrics and click handling and the video info that enables video
     * hot spots.
     */
    public void setVideoInfo(Ad ad) {
        this.ad = ad;
        this.videoInfo = ad.video_info;
    }
}
