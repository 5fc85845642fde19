/*
 * Function1 with two modes chosen at construction. Mode 0 calls the captured listener with the
 * incoming RendererState only when it differs from the state captured at construction. Any other
 * mode opens the captured URL in the captured FlipboardActivity once a ResultEvent arrives.
 */
package unnamed;

import kotlin.Unit;
import flipboard.activities.FlipboardActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionalInvoker implements Function1 {
    public final Object callbackOrActivity;
    public final Object filterOrFlags;
    public final int mode;

    public ConditionalInvoker(int flags, Object activity, Object callbackOrName) {
        this.callbackOrActivity = activity;
        this.filterOrFlags = callbackOrName;
        this.mode = flags;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                RendererState oldRenderer = (RendererState) callbackOrActivity;
                Function1 listener = (Function1) filterOrFlags;
                RendererState newRenderer = (RendererState) value;
                // areEqual treats two nulls as equal, and the comparison is always against the
                // captured state, not against the previous call's value.
                if (!Intrinsics.areEqual(oldRenderer, newRenderer)) {
                    listener.invoke(newRenderer);
                }

                return Unit.INSTANCE;
            }

            default: {
                FlipboardActivity activity = (FlipboardActivity) callbackOrActivity;
                String url = (String) filterOrFlags;
                ((ResultEvent) value).getClass();
                UiUtils.openUrl(activity, url, null);
                return Unit.INSTANCE;
            }
        }

    }
}
