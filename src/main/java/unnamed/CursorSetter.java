/*
 * Writes cursor-handle info at a fixed position into a semantics receiver each time it is invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CursorSetter
implements Function1 {
    public final long position;

    public CursorSetter(long l) {
        this.position = l;
    }

    @Override
    public final Object invoke(Object object) {
        SemanticsReceiver receiver = (SemanticsReceiver)object;
        AccessibilityKey key = SelectionHandleKeys.handleInfo;
        HandleKind handleKind = HandleKind.Cursor;
        HandleAnchor anchor = HandleAnchor.Middle;
        long l = this.position;
        // The handle is always a middle-anchored cursor with the flag set to true; only the stored
        // position varies between instances.
        receiver.set(key, new HandleInfo(handleKind, l, anchor, true));
        return Unit.INSTANCE;
    }
}
