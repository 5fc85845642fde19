/*
 * Implements three click behaviours chosen by actionType. Type 0 leaves a package screen, going
 * home when the screen was reached from a push notification and otherwise finishing the activity.
 * Type 1 passes a carousel holder's video item to a callback. Any other type opens a
 * section-specific menu: magazine settings, a profile action sheet, the board/topic/group
 * customizer, or a hide menu for dynamic feeds.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.View;

import flipboard.core.R;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.model.FeedItem;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Objects;

public final class ClickActionHandler implements View.OnClickListener {
    public final int actionType;
    public final Object first;
    public final Object second;

    /**
     * first and second are, in order: ChangeTracker and PackageActionBar for type 0, a Function1
     * and a CarouselViewHolder for type 1, and a Section and a View otherwise.
     */
    public ClickActionHandler(int actionType, Object first, Object second) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object second = this.second;
        Object first = this.first;
        switch (actionType) {
            case 0:
                ChangeTracker changeTracker = (ChangeTracker) first;
                PackageActionBar packageActionBar = (PackageActionBar) second;

                String entityId = changeTracker.navFrom();
                // Intrinsics.areEqual treats a null origin as unequal, so any origin other than
                // "push_notification" finishes the hosting activity.
                if (Intrinsics.areEqual(entityId, "push_notification")) {
                    SectionFeedPage.exitToHome(packageActionBar);
                } else {
                    ViewHelperKt.findActivity(packageActionBar).finish();
                }
                break;
            case 1:
                Function1 onVideoSelected = (Function1) first;
                CarouselSectionHolder.CarouselViewHolder playAvData = (CarouselSectionHolder.CarouselViewHolder) second;

                VideoItem<FeedItem> videoItem = playAvData.videoItem;
                // An unset videoItem makes throwUninitializedPropertyAccessException throw, so the
                // following throw null is never reached.
                if (videoItem != null) {
                    onVideoSelected.invoke(videoItem);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("videoItem");
                    throw null;
                }
            default:
                Section section = (Section) first;
                View unifiedSectionView = (View) second;

                // The checks run in order and the first match wins. A section that matches none of
                // them and is not a dynamic feed gets no menu.
                if (section.isMagazine()) {
                    FlipboardManager instance = FlipboardManager.instance;
                    instance.getClass();
                    Magazine magazine = instance.getCurrentUser().findMagazine(section.meta.getMagazineTarget());
                    // The magazine is looked up among the current user's magazines; if it is not
                    // found there, the click does nothing.
                    if (magazine != null) {
                        MagazineHelper.showMagazineSettingsMenu(ViewHelperKt.findActivity(unifiedSectionView), magazine, section,
                                UsageEvent.MethodEventData.overflow_menu, "home_carousel");
                    }
                    break;
                }
                if (section.isProfile()) {
                    MagazineHelper.showSectionActionSheet(ViewHelperKt.findActivity(unifiedSectionView), section, false,
                            UsageEvent.MethodEventData.cover, "home_carousel");
                    break;
                }
                if (section.isBoard() || section.isTopic() || section.isGroup()) {
                    BoardTopicCustomizer.Launcher.showWithDefaults(ViewHelperKt.findActivity(unifiedSectionView), section,
                            UsageEvent.MethodEventData.cover, "home_carousel", dismissed -> Unit.INSTANCE);
                    break;
                }

                if (!section.meta.getDynamicFeed()) {
                    break;
                }

                Objects.requireNonNull(unifiedSectionView.getContext());
                Context context = unifiedSectionView.getContext();

                Objects.requireNonNull(view);
                View view2 = view;
                // The popup is anchored on the clicked view rather than the section view, and
                // holds one "hide permanently" item backed by ProviderSupplier type 2.
                MenuActions helper = new MenuActions(context, view2);
                boolean isOptIn = true;
                helper.addItem(R.string.hide_permanently, new ProviderSupplier(section, 2), isOptIn);
                helper.show();
                break;
        }
    }
}
