package unnamed;

import android.graphics.Insets;
import android.os.RemoteException;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabTextBinder implements ListenerRegistry.LogSink, Capability, androidx.media3.session.b0.e, com.google.android.material.tabs.c.b {
    public static int getLeftInset(Insets insets) { return insets.left; }

    /**
     * Throws a checked RemoteException without declaring it, by way of sneakyThrow.
     */
    public static void throwRemoteException() {
        try {
            throw new RemoteException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override // unnamed.Capability
    public boolean isSupported() { return false; }

    @Override // androidx.media3.session.b0.e
    public Object c(androidx.media3.session.w session, androidx.media3.session.u.e controller, int index) {
        androidx.media3.session.v impl = session.e;
        session.v(controller);
        impl.getClass();
        // Always answers with result code -6 after calling session.v with the controller.
        return FutureUtils.wrapValue(new SessionCommandResult(-6));
    }

    @Override // com.google.android.material.tabs.c.b
    public void a(TabLayout.g tab, int position) {
        // The position must be a valid index into BoardTypeEntry entries.
        int tabTitleResId = ((BoardTypeEntry) BoardTypeEntry.getEntries().get(position)).getTabTitleResId();
        View view = tab.e;
        // A tab with no view is not attached, so the title cannot be resolved from resources.
        if (view != null) {
            tab.a(view.getResources().getText(tabTitleResId));
        } else {
            ArgumentErrors.fail("Tab not attached to a TabLayout");
        }
    }

    @Override // unnamed.ListenerRegistry.LogSink
    public void invoke(Object stateMachine) {
        ((SessionEventListener) stateMachine).getClass();
    }

    /**
     * Unchecked cast that erases the type, letting checked exceptions escape; it never returns
     * normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
