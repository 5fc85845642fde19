/*
 * Predicate that is true when a section's title contains the query, ignoring case. "World News"
 * with "news" gives true. A null title gives false, and an empty query matches every non-null
 * title.
 */
package unnamed;

import flipboard.service.Section;
import kotlin.jvm.functions.Function1;

public final class SectionTitleFilter implements Function1 {

    public final CharSequence query;

    public SectionTitleFilter(CharSequence charSequence) {
        this.query = charSequence;
    }

    @Override
    public final Object invoke(Object section) {
        boolean containsTitle = false;
        String title = ((Section) section).getTitle();

        if(title != null) {
            CharSequence charSequence = this.query;
            containsTitle = kotlin.text.StringsKt.contains(title, charSequence, true);
        }
        return containsTitle;
    }
}
