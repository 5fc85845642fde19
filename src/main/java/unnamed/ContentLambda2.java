/*
 * Captures every argument of one MentionComponents.mentionSuggestions call so it can be replayed
 * on invoke with a Composer. The stored fields are final, so each replay passes the same
 * navigator, texts, item list, callbacks, scroll state and colors. Only the Composer comes from
 * the invocation, and the flags come from the stored value with bit 0 set.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class ContentLambda2 implements Function2 {
    public final ContentSource navigator;
    public final String title;
    public final String subtitle;
    public final String label;
    public final List items;
    public final Function1 onClick;
    public final Function0 onLongClick;
    public final ScrollStateHolder scrollState;
    public final ValidSectionLinkParser colors;
    public final Function1 onDismiss;
    /**
     * Flags of the captured call; invoke ORs in bit 0 and runs the result through
     * Flags.updateChangedFlags before passing it on.
     */
    public final int flags;

    public ContentLambda2(ContentSource navigator, String title, String subtitle, String label, List items, Function1 onClick,
            Function0 onLongClick, ScrollStateHolder scrollState, ValidSectionLinkParser colors, Function1 onDismiss, int flags) {
        this.navigator = navigator;
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.items = items;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.scrollState = scrollState;
        this.colors = colors;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int number = Flags.updateChangedFlags(this.flags | 1);
        // The argument order follows mentionSuggestions' parameters, and the composer and derived
        // flags come last.
        MentionComponents.mentionSuggestions(this.navigator, this.title, this.subtitle, this.label, this.items, this.onClick,
                this.onLongClick, this.scrollState, this.colors, this.onDismiss, composer, number);
        return Unit.INSTANCE;
    }
}
