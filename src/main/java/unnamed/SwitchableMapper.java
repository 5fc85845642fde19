/*
 * Implements a Function1 picked by variant. Variant 0 tests a String and returns a Boolean. Any
 * other variant maps a FeedItem to its primary item's trimmed author display name, or null.
 */
package unnamed;

import kotlin.text.StringsKt;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function1;

public final class SwitchableMapper implements Function1 {
    public final int variant;

    public SwitchableMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                String it = (String) obj;
                // Accepts non-blank text shorter than 140 characters
                return Boolean.valueOf(!StringsKt.isBlank(it) && it.length() < 140);
            default:
                FeedItem feedItem = (FeedItem) obj;
                String authorDisplayName = feedItem.getPrimaryItem().getAuthorDisplayName();
                // A name made only of whitespace comes back as an empty string, not null.
                return authorDisplayName != null ? StringsKt.trim(authorDisplayName).toString() : null;
        }
    }
}
