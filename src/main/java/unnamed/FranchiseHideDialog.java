/*
 * Builds and shows a dialog confirming that a franchise was hidden. The title comes from a fixed
 * string resource, and the subtitle is formatted from the stored title and the section's title.
 * The OK button runs SectionBoardsLoader for the section, link and item; the Undo button is added
 * as a negative button.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.Context;

import flipboard.model.FeedItem;
import flipboard.model.FeedSectionLink;
import flipboard.service.Section;

public final class FranchiseHideDialog implements Function1 {
    public final Context context;
    public final String title;
    public final Section section;
    public final FeedSectionLink link;
    public final FeedItem item;

    /**
     * The constructor takes its parameters in a different order from the field declarations, so
     * callers must pass the context, item, link, section and then title.
     */
    public FranchiseHideDialog(Context context, FeedItem feedItem, FeedSectionLink feedSectionLink, Section section, String title) {
        this.context = context;
        this.title = title;
        this.section = section;
        this.link = feedSectionLink;
        this.item = feedItem;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        pa scope = (pa) scopeArg;
        scope.getClass();
        int titleRes = flipboard.core.R.string.franchise_hidden_success_title;
        Context context = this.context;
        String titleText = context.getString(titleRes);
        titleText.getClass();
        int subtitleRes = flipboard.core.R.string.franchise_hidden_success_subtitle_format;
        Section section = this.section;
        String sectionTitle = section.getTitle();
        // The format arguments go in this order: the stored title first, then the section's title.
        // For example, "Sports" and "News" fill the first and second placeholders.
        String subtitleText = context.getString(subtitleRes, this.title, sectionTitle);
        subtitleText.getClass();
        ActionDialog dialog = ((ActionDialog.Factory) null).create(context, titleText, subtitleText, 56);
        dialog.positiveButton(flipboard.core.R.string.ok_button, new SectionBoardsLoader(section, this.link, this.item, context));
        ActionDialog.negativeButton(dialog, flipboard.core.R.string.undo_button);
        dialog.show();
        return Unit.INSTANCE;
    }
}
