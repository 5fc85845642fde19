/*
 * Two-argument callback that shows a short Snackbar anchored on anchorView, with the
 * section-followed message formatted with the section link's title.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import flipboard.model.FeedSectionLink;
import kotlin.jvm.functions.Function2;

public final class SectionFollowedSnackbar implements Function2 {
    public final View anchorView;
    public final Context context;
    public final FeedSectionLink sectionLink;

    public SectionFollowedSnackbar(View view, Context context, FeedSectionLink feedSectionLink) {
        this.anchorView = view;
        this.context = context;
        this.sectionLink = feedSectionLink;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are only cast, so a non-String first or non-Integer second argument
        // throws ClassCastException; their values never reach the message.
        String str = (String) obj;
        Integer num = (Integer) obj2;
        // The link's title fills the format argument of the string resource.
        String string = this.context.getString(flipboard.core.R.string.section_followed_toast_message, this.sectionLink.title);
        Snackbar.make(this.anchorView, string, Snackbar.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
