/*
 * Fills a list scope for a compose screen in a fixed order. The input row comes first, then a
 * spacer, then one entry per element of items. Last comes at most one status row, picked by the
 * runtime subtype of the stored ComposeState. The callbacks passed in are only handed on to the
 * row contents. Nothing runs until invoke receives the ListScope.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.List;

public final class ComposeSectionContent implements Function1 {
    public final List items;
    public final ComposeState state;
    public final String title;
    public final String hint;
    public final String text;
    public final ValidSectionLinkParser linkParser;
    public final InputText inputText;
    /**
     * Passed only to the input row.
     */
    public final Function1 onSubmit;
    /**
     * Passed only to the per-item content of the items list.
     */
    public final Function1 onItemClick;
    /**
     * Shared by every status row, whichever state is shown.
     */
    public final Function0 onCancel;

    public ComposeSectionContent(List items, ComposeState state, String title, String hint, String text, ValidSectionLinkParser linkParser, InputText inputText, Function1 onSubmit, Function1 onItemClick, Function0 onCancel) {
        this.items = items;
        this.state = state;
        this.title = title;
        this.hint = hint;
        this.text = text;
        this.linkParser = linkParser;
        this.inputText = inputText;
        this.onSubmit = onSubmit;
        this.onItemClick = onItemClick;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj) {
        ListScope listScope = (ListScope) obj;
        ComposeState composeState = this.state;
        // The input row is always added first, with key "Input", no matter what the state or list
        // holds.
        ListScope.item(listScope, "Input", new u42(1505663839, new InputItemContent(this.title, this.hint, composeState, this.text, this.linkParser, this.inputText, this.onSubmit), true), 2);
        ListScope.item(listScope, "contentSpacer", SpacerContent.content, 2);
        final List list = this.items;
        // An empty list adds no item entries, so the spacer leads straight to the status row.
        if (!list.isEmpty()) {
            KeyFunction keyFunction = new KeyFunction(1);
            // The key and content-type builders both read the same list, so it must not change
            // size while the scope is in use.
            listScope.items(list.size(), new MentionComponents.ItemKey(keyFunction, list), new MentionComponents.ItemContentType(list), new u42(802480018, new MentionComponents.MentionItemContent(list, this.onItemClick), true));
        }
        // The else-if chain adds at most one status row; a state matching none of the listed
        // subtypes leaves the list with no row after the items.
        final boolean uploading = composeState instanceof ComposeState.Uploading;
        final Function0 onCancel = this.onCancel;
        if (uploading) {
            ListScope.item(listScope, "uploading", new u42(-1859176345, new LoadingRowContent(onCancel, 1), true), 2);
        } else if (composeState instanceof ComposeState.Fetching) {
            ListScope.item(listScope, "fetching", new u42(-935944098, new FetchingContent(onCancel), true), 2);
        } else if (composeState instanceof ComposeState.UploadingError) {
            ListScope.item(listScope, "uploadingError", new u42(-766692513, new UploadingErrorContent(onCancel), true), 2);
        } else if (composeState instanceof ComposeState.FetchingError) {
            ListScope.item(listScope, "fetchingError", new u42(-597440928, new FetchingErrorContent(composeState, onCancel), true), 2);
        } else if (composeState instanceof ComposeState.UploadedImage) {
            ListScope.item(listScope, "uploadedImage", new u42(-428189343, new UploadedImageContent(composeState, onCancel), true), 2);
        } else if (composeState instanceof ComposeState.ExistingArticle) {
            ListScope.item(listScope, "existingArticle", new u42(-258937758, new ExistingArticleContent(composeState, onCancel), true), 2);
        } else if (composeState instanceof ComposeState.SelectedWebsite) {
            ListScope.item(listScope, "selectedWebsite", new u42(-89686173, new SelectedWebsiteContent(0, composeState, onCancel), true), 2);
        } else if (composeState instanceof ComposeState.ExistingStatus) {
            ListScope.item(listScope, "existingStatus", new u42(79565412, new ExistingStatusContent(1, composeState, onCancel), true), 2);
        }
        return Unit.INSTANCE;
    }
}
