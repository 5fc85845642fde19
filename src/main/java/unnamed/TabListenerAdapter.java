package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Serves three callback roles; value must have the type the called method casts it to.
 */
public final class TabListenerAdapter implements TabLayoutMediator.TabConfigurationStrategy, FeatureCheck.Callback, androidx.media3.session.x.g {
    public final Object value;

    public TabListenerAdapter(Object value) {
        this.value = value;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((ExploreTabView) this.value).adapter.tabs.get(position).title);
    }

    @Override
    public void b(androidx.media3.session.u.e event) {
        ((androidx.media3.session.x) this.value).g.t.u();
    }

    @Override
    public void onToggled(boolean enabled) {
        String path = (String) this.value;
        if (enabled) {
            boolean valid = false;
            try {
                ParsedUrl parsedUrl = new ParsedUrl(path);
                // Only URLs with both a host and a path get logged; a parse failure is swallowed
                // and logs nothing.
                if (!(parsedUrl.host == null || parsedUrl.path == null)) {
                    valid = true;
                }
                if (valid) {
                    android.util.Log.d(parsedUrl.scheme, parsedUrl.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
