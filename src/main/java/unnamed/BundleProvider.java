/*
 * Supplies the saved-state bundle for an AppCompatActivity. saveState always returns a new, empty
 * Bundle; it only reads the activity's delegate, which throws if getDelegate returns null.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

import android.os.Bundle;

public final class BundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final AppCompatActivity owner;

    public BundleProvider(AppCompatActivity bundleHost) {
        this.owner = bundleHost;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        AppCompatActivity bundleHost = this.owner;
        bundleHost.getDelegate().getClass();
        return bundle;
    }
}
