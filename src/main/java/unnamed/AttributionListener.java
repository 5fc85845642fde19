/*
 * Stores Adjust attribution data: each attribution change writes the tracker token, campaign and
 * ad group into the shared AdjustPreferences instance. Two static helpers sit beside the listener.
 */
package unnamed;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import io.reactivex.rxjava3.core.Observable;

public final class AttributionListener implements OnAttributionChangedListener {
    /**
     * Always throws. The message is base followed by first, second and third, then value cast to a
     * char, so value 46 ends it with a period.
     */
    public static void throwIllegalArgument(int value, String base, Object first, Object second, Object third) {
        StringBuilder sb = new StringBuilder(base);
        sb.append(first).append(second).append(third).append((char) value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Subscribes a new LoggingObserver on each call, so every call starts its own subscription to
     * the given source.
     */
    public static void sendEmptyRequest(Observable subscriber) {
        subscriber.subscribe(new LoggingObserver());
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        AdjustPreferences prefs = AdjustPreferences.INSTANCE;
        prefs.setToken(attribution.trackerToken);
        prefs.setAdCampaign(attribution.campaign);
        prefs.setAdGroup(attribution.adgroup);
    }
}
