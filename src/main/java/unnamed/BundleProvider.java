package unnamed;

import android.os.Bundle;

/**
 * Supplies an empty bundle on save; the delegate is only checked for null.
 */
public final class BundleProvider implements StateRegistry.BundleSource {
    public final BundleHost owner;

    public BundleProvider(BundleHost bundleHost) {
        this.owner = bundleHost;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        BundleHost bundleHost = this.owner;
        bundleHost.getDelegate().getClass();
        return bundle;
    }
}
