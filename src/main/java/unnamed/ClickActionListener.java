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

/**
 * One listener type for three click targets; kind picks the branch and fixes the types that first
 * and second must have.
 */
public final class ClickActionListener implements View.OnClickListener {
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
                int flag = EduFullScreenActivity.DEFAULT_FLAG;
                UserCommHandler handler = UserCommHandler.INSTANCE;
                // A missing extra becomes an empty id, so the dismissal is still reported before
                // the activity finishes.
                String stringExtra = intent.getStringExtra("intentExtraKeyEduUserCommId");
                if (stringExtra == null) {
                    stringExtra = "";
                }
                handler.onDismissed(stringExtra);
                activity.finish();
                return;
            }
            case 1: {
                SearchResultsAdapter.MoreViewHolder viewHolder = (SearchResultsAdapter.MoreViewHolder) first;
                SearchResultsAdapter adapter = (SearchResultsAdapter) second;
                SearchResultItem item = viewHolder.item;
                // A holder with no bound item ignores the click.
                if (item != null) {
                    String title = item.title;
                    // Rows with more results report the more click and, only if a query is
                    // present, also the query; other rows report a topic click.
                    if (item.hasMore) {
                        adapter.onMoreClick.invoke(title, viewHolder.position);
                        String query = item.query;
                        if (query != null) {
                            adapter.onQueryClick.invoke(query);
                        }
                    } else {
                        adapter.onTopicClick.invoke(item.id, title, viewHolder.position);
                    }
                }
                return;
            }
            default: {
                Section section = (Section) first;
                View imageView = (ImageView) second;
                // Section kinds are checked in this order, so a magazine never reaches the
                // profile, board or dynamic feed branches.
                if (section.isMagazine()) {
                    FlipboardManager flipboardManager = FlipboardManager.instance;
                    Magazine magazine = flipboardManager.getCurrentUser().findMagazine(section.meta.getMagazineTarget());
                    // No menu appears when the magazine is not found in the user state.
                    if (magazine != null) {
                        MagazineHelper.showMagazineSettingsMenu(ViewHelperKt.findActivity(imageView), magazine, section, UsageEvent.MethodEventData.overflow_menu, "home_carousel");
                        return;
                    }
                    return;
                } else if (section.isProfile()) {
                    SectionActions.showSectionActionSheet(ViewHelperKt.findActivity(imageView), section, UsageEvent.MethodEventData.cover, "home_carousel");
                    return;
                } else if (section.isBoard() || section.isTopic() || section.isCategory()) {
                    ((BoardTopicCustomizer.Launcher) null).show(ViewHelperKt.findActivity(imageView), section, UsageEvent.MethodEventData.cover, "home_carousel", null, 112);
                    return;
                } else if (section.meta.getDynamicFeed()) {
                    PopupMenuBuilder popupMenu = new PopupMenuBuilder(Objects.requireNonNull(imageView.getContext()), Objects.requireNonNull(view));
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
