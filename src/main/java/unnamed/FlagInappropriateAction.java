/*
 * Handles the flag-inappropriate choice from an action sheet. It builds a report callback and a
 * follow-up callback, both tagged "nsfw", and shows a confirmation dialog. The dialog's listener
 * is a FeedItemFlagAction that wraps both callbacks. The activity, item, section and content id
 * are captured at construction and reused on every invocation.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.model.FeedItem;
import flipboard.service.Section;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FlagInappropriateAction implements Function1 {

    public final FlipboardActivity activity;
    public final FeedItem feedItem;
    public final Section section;
    public final String contentId;

    public FlagInappropriateAction(FlipboardActivity activity, FeedItem feedItem, Section section, String contentId) {
        this.activity = activity;
        this.feedItem = feedItem;
        this.section = section;
        this.contentId = contentId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast only checks the argument type, and its result is unused. A non-ActionSheetBuilder
        // argument throws ClassCastException.
        obj = (ActionSheetBuilder) obj;
        // Both callbacks get the same item, section, "nsfw" reason and content id, so the report
        // and its follow-up refer to one target.
        FlagReportCallback fn = new FlagReportCallback(feedItem, section, "nsfw", contentId);
        FlagReportFollowUp fn2 = new FlagReportFollowUp(feedItem, section, "nsfw", contentId);
        androidx.fragment.app.FragmentActivity act = activity;
        FeedItem item = feedItem;
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(flipboard.core.R.string.flag_inappropriate_confirm_title);
        fragment.setMessage(flipboard.core.R.string.flag_inappropriate_confirm_message);
        fragment.setNegativeButton(flipboard.core.R.string.cancel_button);
        fragment.setPositiveButton(flipboard.core.R.string.flag_inappropriate);
        // The listener gets the same "nsfw" reason and section as the callbacks it wraps, so all
        // three stay consistent.
        fragment.listener = new FeedItemFlagAction(true, item, section, "nsfw", fn, fn2);
        // The dialog is shown through the activity's support fragment manager under the tag
        // "flag". invoke returns Unit at once without waiting for a choice.
        fragment.show(act.getSupportFragmentManager(), "flag");
        return Unit.INSTANCE;
    }
}
