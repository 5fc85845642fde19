/*
 * One click listener serves three screens, and the kind given at construction picks the behavior.
 * Kind 0 dismisses a user-comms message by the id found in the intent and closes the full-screen
 * activity. Kind 1 reports a "more" click with the item's URL and position to the adapter's
 * callback. Any other kind opens the overflow actions that match the type of a home-carousel
 * section.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import flipboard.activities.EduFullScreenActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.core.R;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Objects;

import kotlin.Unit;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and also fixes the runtime types expected in first and second,
     * so a mismatched pair fails with a ClassCastException on click.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FlipboardActivity activity = (EduFullScreenActivity) first;
                Intent intent = (Intent) second;
                UserCommsManager handler = UserCommsManager.INSTANCE;
                String stringExtra = intent.getStringExtra("intentExtraKeyEduUserCommId");
                // A missing extra becomes an empty id rather than null, so dismiss always receives
                // a string and the activity still finishes.
                if (stringExtra == null) {
                    stringExtra = "";
                }
                handler.dismiss(stringExtra);
                activity.finish();
                return;
            }
            case 1: {
                SearchResultsAdapter.MoreViewHolder viewHolder = (SearchResultsAdapter.MoreViewHolder) first;
                SearchResultsAdapter adapter = (SearchResultsAdapter) second;
                TopicResultItem item = viewHolder.item;
                // A holder with no bound item ignores the click.
                if (item != null) {
                    adapter.getOnMoreClick().invoke(item.getUrl(), viewHolder.getItemPosition());
                }
                return;
            }
            default: {
                Section section = (Section) first;
                View imageView = (ImageView) second;
                // Section types are checked in a fixed order, so a section that matches several
                // checks takes the first matching branch, and one that matches none does nothing.
                if (section.isMagazine()) {
                    FlipboardManager flipboardManager = FlipboardManager.instance;
                    Magazine magazine = flipboardManager.getCurrentUser().findMagazine(section.meta.getMagazineTarget());
                    // If the current user has no magazine for the section's target, the click does
                    // nothing.
                    if (magazine != null) {
                        MagazineHelper.showMagazineSettingsMenu(ViewHelperKt.findActivity(imageView), magazine, section, UsageEvent.MethodEventData.overflow_menu, "home_carousel");
                        return;
                    }
                    return;
                } else if (section.isProfile()) {
                    MagazineHelper.showSectionActionSheet(ViewHelperKt.findActivity(imageView), section, false, UsageEvent.MethodEventData.cover, "home_carousel");
                    return;
                } else if (section.isBoard() || section.isTopic() || section.isGroup()) {
                    // The dismiss callback ignores its argument and only returns Unit.
                    BoardTopicCustomizer.Launcher.showWithDefaults(ViewHelperKt.findActivity(imageView), section, UsageEvent.MethodEventData.cover, "home_carousel", dismissed -> Unit.INSTANCE);
                    return;
                } else if (section.meta.getDynamicFeed()) {
                    // The hide option is offered only for dynamic feeds, and requireNonNull throws
                    // if either the image view's context or the clicked view is null.
                    MenuActions popupMenu = new MenuActions(Objects.requireNonNull(imageView.getContext()), Objects.requireNonNull(view));
                    popupMenu.addItem(R.string.hide_permanently, new ProviderSupplier(section, 2), true);
                    popupMenu.show();
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
