/*
 * Function0 returning one of two values chosen by kind: the current ConnectionState held in a
 * SnapshotState, which must be present, or the facepile avatar size in pixels from an
 * OverlappingFacePileView's resources.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;

import flipboard.gui.comments.OverlappingFacePileView;
import kotlin.jvm.functions.Function0;

public final class ResourceSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ResourceSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object result;
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                SnapshotState state = (SnapshotState) source;
                SnapshotState mutableState = (SnapshotState) state;
                result = (ConnectionState) mutableState.getValue();
                // A null state is reported through PreconditionChecker2.fail and
                // FlogToggleListener.reportMissing; if neither throws, the supplier returns null.
                if (result == null) {
                    PreconditionChecker2.fail("Required value was null.");
                    FlogToggleListener.reportMissing();
                    result = null;
                }
                break;
            default:
                View reference = (OverlappingFacePileView) source;
                Deferred[] properties = OverlappingFacePileView.avatarProperties;
                Resources resources = reference.getResources();
                // getDimensionPixelSize converts the dimension to whole pixels for the view's
                // display, and the int is boxed as the result.
                result = resources.getDimensionPixelSize(flipboard.core.R.dimen.facepile_avatar_size);
                break;
        }
        return result;
    }
}
