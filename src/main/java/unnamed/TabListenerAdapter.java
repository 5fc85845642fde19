/*
 * Supplies tab titles from an ExploreTabView's adapter, one per position, and, as a feature-check
 * callback, logs a URL string when the feature is enabled.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Serves two callback roles; value must have the type the called method casts it to.
 */
public final class TabListenerAdapter implements TabLayoutMediator.TabConfigurationStrategy, com.facebook.internal.FeatureManager.Callback {
    public final Object value;

    public TabListenerAdapter(Object value) {
        this.value = value;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((ExploreTabView) this.value).getAdapter().getTabs().get(position).title);
    }

    @Override
    public void onCompleted(boolean enabled) {
        String path = (String) this.value;
        if (enabled) {
            boolean valid = false;
            try {
                java.net.URL parsedUrl = new java.net.URL(path);
                // Only URLs with both a host and a path are logged, with the protocol as the tag;
                // a malformed string throws and is silently dropped.
                if (!(parsedUrl.getHost() == null || parsedUrl.getPath() == null)) {
                    valid = true;
                }
                if (valid) {
                    android.util.Log.d(parsedUrl.getProtocol(), parsedUrl.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
