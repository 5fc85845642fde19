/*
 * Singleton filter that accepts a NetworkState only when it is a NetworkAvailable; null and other
 * states are rejected.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ResumeEventFilter implements ItemFilter {
    public static final TokenKey resumeToken = new TokenKey("RESUME_TOKEN");
    public static final ResumeEventFilter INSTANCE = new ResumeEventFilter();

    @Override
    public boolean test(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        return networkState instanceof NetworkAvailable;
    }
}
