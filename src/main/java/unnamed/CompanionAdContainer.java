/*
 * Backs an ad container with a ViewGroup for companion ads, keeping a set of obstructions, the
 * companion view currently shown and a loaded flag. destroy empties the group and forgets the
 * companion view.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.internal.zzqu;
import com.google.ads.interactivemedia.v3.internal.zzqx;
import com.google.ads.interactivemedia.v3.internal.zzrc;

import java.util.HashSet;

public class CompanionAdContainer implements AdContainer {
    public final HashSet obstructions;
    public final ViewGroup container;
    public CompanionAdView companionAdView;
    public boolean loaded;
    public final zzqx tracker;

    public CompanionAdContainer(ViewGroup container) {
        zzqu.l();
        this.tracker = zzrc.g;
        this.obstructions = new HashSet<>();
        this.companionAdView = null;
        this.loaded = false;
        this.container = container;
    }

    @Override
    public final ViewGroup getContainer() {
        return this.container;
    }

    @Override
    public final void destroy() {
        // A null container is allowed; destroy then only clears the companion view reference.
        if (this.container != null) {
            this.container.removeAllViews();
        }

        this.companionAdView = null;
    }
}
