/*
 * One Function1 class serving two unrelated callbacks, chosen by switchId at construction; the
 * types of first, second and the call's argument depend on that id.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;
import io.ktor.utils.io.ByteWriteChannel;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class CancelOrOpenContributorsAction implements Function1 {
    /**
     * 0 selects the cancel-on-error case, and any other value selects the contributors-page case.
     */
    public final int switchId;
    /**
     * Holds a ByteWriteChannel in case 0 and a View otherwise; second holds a ByteWriteChannel or
     * a Section in the same way.
     */
    public final Object first;
    public final Object second;

    public CancelOrOpenContributorsAction(int switchId, Object first, Object second) {
        this.switchId = switchId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        int switchId = this.switchId;
        Object second = this.second;
        Object first = this.first;
        switch (switchId) {
            case 0:
                ByteWriteChannel launchScope = (ByteWriteChannel) first;
                final ByteWriteChannel adLoadCallback = (ByteWriteChannel) second;
                Throwable th = (Throwable) obj;
                // A null throwable means success and does nothing; otherwise the launch scope is
                // cancelled before the callback hears of the error.
                if (th != null) {
                    launchScope.cancel(th);
                    adLoadCallback.cancel(th);
                }
                return Unit.INSTANCE;
            default:
                final View contextHolder = (View) first;
                final Section section = (Section) second;
                final String pageKey = (String) obj;
                // getClass is called only so that a null key fails here with a
                // NullPointerException.
                pageKey.getClass();
                // The contributors page opens the layout action only when the permission check
                // fails.
                if (!PermissionUtil.isGranted(FlipboardManager.instance) && pageKey.equals("contributors")) {
                    // The activity is looked up from the view, and "layout" is passed along as the
                    // source.
                    MagazineHelper.openContributors(ViewHelperKt.findActivity(contextHolder), section, "layout");
                }
                return Unit.INSTANCE;
        }
    }
}
