/*
 * One-argument function that routes its argument by kind. Kind 0 delivers it as EventData to an
 * EventReceiver, kind 1 resolves it as a FeedItem through Section.resolveItem with the stored
 * string, and any other kind passes it as a WebView to a ValueHolder's setValue. Kind 1 returns
 * the resolved item, and the others return Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import android.webkit.WebView;

import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction4 implements Function1 {
    public final int kind;
    public final Object response;

    /**
     * Always produces kind 1, so invoke calls the static Section.resolveItem with the given
     * string.
     */
    public DispatchFunction4(final Section section, final String response) {
        this.kind = 1;
        this.response = response;
    }

    public DispatchFunction4(final Object response, final int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final Object invoke(final Object arg) {
        int i = this.kind;
        final Object target = this.response;
        switch (i) {
            case 0:
                ((EventReceiver) target).onEvent((EventData) arg);
                return Unit.INSTANCE;
            case 1:
                return Section.resolveItem((FeedItem) arg, (String) target);
            default:
                ((ValueHolder) target).setValue((WebView) arg);
                return Unit.INSTANCE;
        }
    }
}
