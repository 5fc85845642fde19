/*
 * Adapts a WebView support-library profile store boundary object to the ProfileStore API. Each
 * method first checks that the profiles feature is supported and throws the unsupported error if
 * it is not. Profile lookups wrap the returned handler in a ProfileBoundaryInterface proxy, held
 * by a ProfileAdapter.
 */
package unnamed;

import androidx.webkit.ProfileStore;

import java.lang.reflect.InvocationHandler;
import java.util.List;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;

public final class ProfileStoreWrapper implements ProfileStore {
    public static ProfileStoreWrapper instance;
    public final ProfileStoreBoundaryInterface mBoundaryInterface;

    public ProfileStoreWrapper(ProfileStoreBoundaryInterface profileStoreBoundaryInterface) {
        this.mBoundaryInterface = profileStoreBoundaryInterface;
    }

    @Override
    public final boolean deleteProfile(String str) {
        if (FeatureSupport.PROFILES.isSupported()) {
            return this.mBoundaryInterface.deleteProfile(str);
        }
        // The error from FeatureSupport is thrown, so callers on unsupported builds get an
        // exception rather than false or an empty result.
        throw FeatureSupport.unsupported();
    }

    @Override
    public final List<String> getAllProfileNames() {
        if (FeatureSupport.PROFILES.isSupported()) {
            return this.mBoundaryInterface.getAllProfileNames();
        }
        throw FeatureSupport.unsupported();
    }

    @Override
    public final BrowserProfile getOrCreateProfile(String str) {
        if (FeatureSupport.PROFILES.isSupported()) {
            return new ProfileAdapter(ProxyFactory.newProxy(ProfileBoundaryInterface.class, this.mBoundaryInterface.getOrCreateProfile(str)));
        }
        throw FeatureSupport.unsupported();
    }

    @Override
    public final BrowserProfile getProfile(String str) {
        if (FeatureSupport.PROFILES.isSupported()) {
            InvocationHandler profile = this.mBoundaryInterface.getProfile(str);
            // A null handler is passed on as null instead of being wrapped in an adapter.
            if (profile != null) {
                return new ProfileAdapter(ProxyFactory.newProxy(ProfileBoundaryInterface.class, profile));
            }
            return null;
        }
        throw FeatureSupport.unsupported();
    }
}
