/*
 * Models an ad from the server together with transient state kept for one app session. Field names
 * map to JSON keys through Gson, so orderId is read from order_id. The type checks classify the ad
 * by ad_type and sub_type. A null ad_type counts as no-ad and fails every other type check.
 * getBestAssetToDisplay picks an image asset for a screen size using Asset.getScaleFactor and
 * SafeZoneUtil, and it prefers a safely scaled asset over a cropped one. Impression, click and
 * metric values describe what to log, and getMetricValues falls back to the attached FeedItem.
 */
package flipboard.model;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import flipboard.service.PaginatorAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.BaseModel;
import com.google.gson.annotations.SerializedName;
import unnamed.SafeZoneUtil;
import unnamed.VastSupport;

public class Ad extends BaseModel {

    public static final String TYPE_NATIVE_AD = "native";
    public static final String TYPE_FULL_PAGE = "full-page";
    public static final String TYPE_NO_AD = "no-ad";
    public static final String TYPE_VAST = "video";

    public static final String SUB_TYPE_MAGAZINE = "magazine";
    public static final String SUB_TYPE_DFP_REDIRECT = "dfp_redirect";
    public static final String SUB_TYPE_FACEBOOK = "facebook";
    public static final String SUB_TYPE_NATIVE_ADX = "native_adx";

    public static final String AD_TYPE_INDUSTRY_STANDARD = "standard";

    public static final String IMPRESSION_REASON_BRAND_SAFETY_DROPPED = "brand_safety_dropped";
    public static final String IMPRESSION_REASON_BRAND_SAFETY_FLINT_AD = "brand_safety_flint_ad";

    public int ad_id;

    /**
     * Starts at -1 unless a value is set.
     */
    public int min_pages_before_shown = -1;

    public int min_items_before_shown;
    public ButtonInfo button_info;
    public VideoInfo video_info;
    public String flcpm;
    public String ad_type;
    public String sub_type;
    public String flint_ad_id;
    public String flint_bidder;
    public String brandsafety;
    public String impressionReason;
    // List of URLs to notify when ad is clicked on
    public List<String> click_tracking_urls;

    // List of URLs to ping when ad is shown
    public List<String> impression_tracking_urls;

    public Boolean opensdk_preembedded = false;

    public AdMetricValues metric_values;

    public String no_ad_impression_value;

    public void setMediationAdapterClassName(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public boolean isNoAd() {
        // A missing ad_type is treated the same as an explicit "no-ad".
        return ad_type == null || ad_type.equals(TYPE_NO_AD);
    }

    public boolean isValid() {
        // With no item, an ad is valid if it has a type. With an item, it is invalid if it is VAST
        // where VastSupport reports no support, or if it is an MRAID ad with no script.
        return ad_type != null && (item == null || (!(item.isVast() && !VastSupport.isSupported())
                && !(item.isMraidAd() && item.getScript() == null)));
    }

    public boolean isThirdPartyNetworkAd() {
        // Depends only on sub_type being dfp_redirect. ad_type only has to be non-null.
        return ad_type != null && SUB_TYPE_DFP_REDIRECT.equals(sub_type);
    }

    public boolean isFullPage() {
        return ad_type != null && ad_type.equals(TYPE_FULL_PAGE);
    }

    public boolean isNative() {
        // Counts "native", "video" (through isVast) and "standard" as native, so VAST ads are
        // native too.
        return ad_type != null && (ad_type.equals(TYPE_NATIVE_AD) || isVast() || ad_type.equals(AD_TYPE_INDUSTRY_STANDARD));
    }

    public boolean isVast() {
        return ad_type != null && ad_type.equals(TYPE_VAST);
    }

    public boolean isExpired(long now) {
        // True once ten minutes (600000 ms) have passed since time was set. A time of 0 or less
        // never expires. For example, time=1000 and now=601000 give 600000 >= 600000, so the ad is
        // expired.
        return time > 0 && ((now - time) >= 10 * 60 * 1000);
    }

    /**
     * Returns null when assets is null, when width or height is not positive, when no asset has an
     * image, or when only a cropped candidate exists and allowCroppedImage is false.
     */
    public Asset getBestAssetToDisplay(int width, int height, boolean allowCroppedImage) {
        Asset bestSafeAsset = null; // the best, big asset, for showing at scale without blowing up or cropping important content
        Asset smallestCroppedImageAsset = null; // the smallest asset that needs to be cropped
        if (assets != null && width > 0 && height > 0) {
            // Both minima start at Float.MAX_VALUE, so the first asset with an image always
            // becomes the crop candidate.
            float minimalScaleFactor = Float.MAX_VALUE, minimalCroppedImageScaleFactor = Float.MAX_VALUE;
            for (Asset asset : assets) {
                if (!asset.hasImage()) {
                    continue;
                }
                float scaleFactor = asset.getScaleFactor(width, height);
                // Keeps the asset that needs the least scaling overall, whatever its safety, as
                // the crop fallback.
                if (scaleFactor < minimalCroppedImageScaleFactor) {
                    minimalCroppedImageScaleFactor = scaleFactor;
                    smallestCroppedImageAsset = asset;
                }
                // we could either get the best safe asset
                if ((scaleFactor < minimalScaleFactor && asset.allowLetterbox)
                        || SafeZoneUtil.isSafelyScaled(asset.width, asset.height, width, height, scaleFactor, asset.safe_zone)) {
                    minimalScaleFactor = scaleFactor;
                    bestSafeAsset = asset;
                }
            }
        }

        // first see if there is a safe image we could show
        if (bestSafeAsset != null) {
            return bestSafeAsset;
        }

        // otherwise fall back to a cropped image, if allowed
        if (smallestCroppedImageAsset != null && allowCroppedImage) {
            PaginatorAdManager.log.info("using un-safely-cropped asset, because we couldn't find a safe one to display: %s %s %s", width, height, this);
            return smallestCroppedImageAsset;
        }

        // Only full-page ads log this failure. Other types return null without logging.
        if (Ad.TYPE_FULL_PAGE.equals(ad_type)) {
            PaginatorAdManager.log.info("couldn't find asset to display: %s %s %s", width, height, this);
        }

        return null;
    }

    public boolean isDfpPersistentVideo() {
        if (item == null) {
            return false;
        }
        // Missing media content gives an aspect of 0, but isDfpVideoAd is then false. So only
        // media that reports 0, or a ratio of 1 or more (square or landscape), passes.
        float adAspectRatio = item.getDfpMediaContent() != null ? item.getDfpMediaContent().getAspectRatio() : 0.0f;
        return isDfpVideoAd() && (adAspectRatio == 0.0f || adAspectRatio >= 1.0f);
    }

    public boolean isDfpVideoAd() {
        return item != null && item.getDfpMediaContent() != null && item.getDfpMediaContent().hasVideoContent();
    }

    /*
     * transient fields for tracking during a single app session
     */
    public transient String sectionId;
    /**
     * Unlike the fields around it, item is not transient, so it is serialized with the ad.
     */
    public FeedItem item;
    public transient PaginatorAdManager.PlacedAd dfp_companion_ad;
    /**
     * The field initializer gives each instance a random UUID.
     */
    public transient UUID queryId = UUID.randomUUID();
    public transient Integer adDrift = null;
    public transient Integer placementIndex = null;
    public transient String franchiseType = null;
    public transient String lineItemId = null;
    public transient String creativeId = null;
    public transient String gamResponseId = null;
    public transient String franchiseId = null;

    public boolean deeplink_clicks = false;

    /**
     * Whether this ad has already logged its impression.
     */
    public boolean impressionLogged = false;

    public boolean gamOmStarted = false;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public void setLoadingTime(long loadingTime) {
        this.loadingTime = loadingTime;
    }

    private transient String mediationAdapterClassName;
    private transient int page;
    private transient int position;
    private transient long time;
    private transient long loadingTime = 0;

    public String getImpressionValue() {
        // For no-ad responses, including a null ad_type, a non-empty no_ad_impression_value takes
        // precedence. Otherwise impression_value is used, which may be null.
        return isNoAd() && !TextUtils.isEmpty(no_ad_impression_value) ? no_ad_impression_value : impression_value;
    }

    // Describes what Ad impression value needs to be logged
    public String impression_value;

    public String click_value;

    public List<CompanionAds> companion_ads;

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    /**
     * Returns the best metric values to use for this ad.
     * If the {@link #metric_values} is set use it, otherwise falls back to the values for
     * the {@link #item}.
     *
     * @return the best metric values to use.
     */
    public AdMetricValues getMetricValues() {
        if (metric_values != null) {
            return metric_values;
        } else if (item != null) {
            return item.getAdMetricValues();
        } else {
            return null;
        }
    }

    public ButtonInfo getButtonInfo() {
        return button_info;
    }

    @SerializedName("order_id")
    public String orderId;

    public List<Asset> assets;

    public List<VendorVerification> vendor_verification_scripts = new ArrayList<>();

    public static class VideoInfo extends BaseModel {
        public String url;
        public AdMetricValues metric_values;
        public boolean vertical;
    }

    public static class Asset extends BaseModel {
        public String url;
        public String dfp_asset_id;
        public int width;
        public int height;
        public List<HotSpot> hot_spots;
        public int safe_zone;
        // if this asset could be letter boxed
        public boolean allowLetterbox;

        // the drawable, if we loaded it
        public transient Drawable drawable;

        public boolean hasImage() {
            // An asset has an image if it has a non-empty URL to load or an already loaded
            // drawable.
            return !TextUtils.isEmpty(url) || drawable != null;
        }

        public RectF getHotspotScreenRectF(HotSpot hotSpot, float scaleFactor, int screenWidth, int screenHeight) {
            // Maps a hotspot from asset pixels to screen pixels, with the asset scaled by
            // scaleFactor around both centers. For example, a 1000x500 asset at scale 2 on a
            // 1080x1920 screen puts hotspot (500,250) at (540,960).
            float left = screenWidth / 2f + (hotSpot.x - width / 2f) * scaleFactor;
            float top = screenHeight / 2f + (hotSpot.y - height / 2f) * scaleFactor;
            return new RectF(left, top, left + hotSpot.width * scaleFactor, top + hotSpot.height * scaleFactor);
        }

        public float getScaleFactor(int screenWidth, int screenHeight) {
            // Scales the asset to cover the screen: an asset wider than the screen's aspect is
            // fitted by height, otherwise by width. For example, a 1000x500 asset (aspect 2.0) on
            // a 1080x1920 screen (aspect 0.5625) gives 1920/500 = 3.84.
            float aspect = width * 1.0f / height;
            float screenAspect = 1.0f * screenWidth / screenHeight;
            if (aspect > screenAspect) {
                return screenHeight * 1.0f / height;
            } else {
                return screenWidth * 1.0f / width;
            }
        }
    }

    public static class ButtonInfo extends BaseModel {
        public List<Button> buttons;
        public boolean disable_gradient;
    }

    public static class Button extends BaseModel {
        public String text;
        public String click_url;
        public String color = "#000000";
        public String icon_url;
        public String click_value;
        public boolean video_supported;

        public int getColor() {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // default is black, "#000000".
            return Color.parseColor(color);
        }
    }

    public static class HotSpot extends BaseModel {
        public String click_url;
        public String id;
        public int x;
        public int y;
        public int width;
        public int height;
        public String click_value;
        public List<String> click_tracking_urls;
        public boolean video_supported;
    }
}
