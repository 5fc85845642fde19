/*
 * Runs one of three parameterless actions, chosen by type, against a target object. Type 0 works
 * out a detail-screen ad refresh interval from remote config. Type 1 runs another function and
 * reports success. Any other type returns a RecyclerView's layout manager.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import flipboard.activities.DetailActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ActivityTask implements Function0 {
    /**
     * Selects the branch in invoke: 0, 1, or anything else for the default branch. The target must
     * have the type that branch casts to, or a ClassCastException follows.
     */
    public final int type;
    public final Object target;

    public ActivityTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                {
                    DetailActivity activity = (DetailActivity) target;
                    AdQueryLoader adsRepository = activity.adsRepository;
                    Long refreshInterval = null;
                    // An uninitialized repository throws here instead of producing an interval.
                    if (adsRepository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adsRepository");
                        throw null;
                    }
                    String minAppVersion = ConfigLoader.getConfig().getDetailAdRefreshMinAppVersion();
                    // The result is null unless a minimum version is configured and the check
                    // passes for "4.3.57" against it. A non-positive interval also gives null, and
                    // a positive one is multiplied by 1000, so 30 becomes 30000.
                    if (minAppVersion != null && VersionUtils.isAtLeast("4.3.57", minAppVersion)) {
                        long interval = ConfigLoader.getConfig().getDetailAdRefreshInterval();
                        Long positiveInterval = interval;
                        if (interval <= 0L) {
                            positiveInterval = null;
                        }
                        if (positiveInterval != null) {
                            refreshInterval = positiveInterval * 1000L;
                        }
                    }
                    return refreshInterval;
                }
            case 1:
                {
                    ((Function0) target).invoke();
                    return Boolean.TRUE;
                }
            default:
                {
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) target).getLayoutManager();
                    // getClass() throws NullPointerException before the cast when the RecyclerView
                    // has no layout manager.
                    layoutManager.getClass();
                    return (LinearLayoutManager) layoutManager;
                }
        }
    }
}
