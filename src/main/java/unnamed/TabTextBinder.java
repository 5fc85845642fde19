/*
 * Sets notification tab titles for a tab layout mediator and bundles small helpers. Helpers read
 * an inset's left edge, throw a checked RemoteException without declaring it, and report
 * isSupported as false. invoke only checks its listener's type.
 */
package unnamed;

import android.graphics.Insets;
import android.os.RemoteException;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabTextBinder implements androidx.media3.common.util.ListenerSet.Event, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    public static int getLeftInset(Insets insets) { return insets.left; }

    public static void throwRemoteException() {
        try {
            // The checked exception is rethrown through sneakyThrow, so callers need no throws
            // clause.
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean isSupported() { return false; }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The position must be a valid index into NotificationTab entries.
        int tabTitleResId = NotificationTab.getEntries().get(position).getTabTitleResId();
        View view = tab.view;
        // A tab with no view has no Resources to read the text from, so it is rejected.
        if (view != null) {
            tab.setText(view.getResources().getText(tabTitleResId));
        } else {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public void invoke(Object stateMachine) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) stateMachine).getClass();
    }

    /**
     * The cast to T is erased at runtime, so any Throwable passes unchecked. Declaring
     * RuntimeException as the return type lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
