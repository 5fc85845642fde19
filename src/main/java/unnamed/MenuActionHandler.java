/*
 * Implements a Function1 whose behaviour depends on variant. Variant 0 asks a
 * HomeCarouselPresenter to create a board for the given TopicInfo. Any other variant treats the
 * target as a SectionSwitcher and the argument as an anchor View, then builds an action menu for
 * the switcher's current section and shows it. That menu may start with an edit or personalize
 * entry chosen by section type, permission and follow state, and always ends with the shared
 * section actions. Both paths return Unit.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.section.SectionSwitcher;
import flipboard.model.Magazine;
import flipboard.model.TopicInfo;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MenuActionHandler implements Function1 {
    public final int variant;
    public final Object target;

    public MenuActionHandler(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                HomeCarouselPresenter presenter = (HomeCarouselPresenter) obj2;
                TopicInfo it = (TopicInfo) obj;
                presenter.createBoard(it);
                return unit;
            // Every variant other than 0 lands here, so the target must be a SectionSwitcher and
            // the argument a View.
            default:
                SectionSwitcher switcher = (SectionSwitcher) obj2;
                View anchor = (View) obj;
                FlipboardActivity flipboardActivity = switcher.getActivity();
                Section section = switcher.getSection();
                MenuActions menuActions = new MenuActions(flipboardActivity, anchor);
                // This branch runs when the section is not a board and at least one holds:
                // PermissionUtil.isGranted returns true, the section is not customizable, or the
                // current user does not follow it. In this branch, only a magazine can gain an
                // entry. A board, or a customizable followed section without the permission, goes
                // to the else branch.
                if ((PermissionUtil.isGranted(FlipboardManager.instance) || !section.isCustomizable() || !section.isFollowed(FlipboardManager.instance.getCurrentUser())) && !section.isBoard()) {
                    if (section.isMagazine()) {
                        UsageEvent.MethodEventData overflow_menu = UsageEvent.MethodEventData.overflow_menu;
                        // switcherAction only runs when the edit item is picked; the lambda
                        // invokes it before opening the magazine settings.
                        DeferredAction switcherAction = new DeferredAction(switcher, 3);
                        Magazine magazine = FlipboardManager.instance.getCurrentUser().findMagazine(section.meta.getMagazineTarget());
                        // Only the magazine's own author gets the edit entry
                        if (magazine != null && Intrinsics.areEqual(FlipboardManager.instance.getCurrentUser().uid, magazine.author.userid)) {
                            String title = StringFormatter.format(flipboardActivity.getString(flipboard.core.R.string.action_sheet_edit_section_format), section.getTitle());
                            menuActions.addNamedItem(title, () -> {
                                switcherAction.invoke();
                                MagazineHelper.showMagazineSettingsMenu(flipboardActivity, magazine, section, overflow_menu, "fast_section_switcher");
                                return Unit.INSTANCE;
                            });
                        }
                    }
                } else {
                    UsageEvent.MethodEventData overflow_menu2 = UsageEvent.MethodEventData.overflow_menu;
                    DeferredAction deferredAction = new DeferredAction(switcher, 3);
                    // A board with no root topic gets a named edit item carrying its formatted
                    // title. Every other section reaching this branch gets the personalize item
                    // instead.
                    if (section.isBoard() && section.tocSection.getRootTopic() == null) {
                        String string = StringFormatter.format(flipboardActivity.getString(flipboard.core.R.string.action_sheet_edit_section_format), section.getTitle());
                        menuActions.addNamedItem(string, new SectionSwitchAction(deferredAction, flipboardActivity, section, overflow_menu2));
                    } else {
                        menuActions.addItem(flipboard.core.R.string.magazine_menu_personalize, new SectionSwitchAction(deferredAction, flipboardActivity, section, overflow_menu2), true);
                    }
                }
                // Both branches fall through to this point, so every section gets the shared
                // actions after any edit or personalize entry, and the menu is shown in either
                // case.
                FlipboardActivity flipboardActivity2 = switcher.getActivity();
                Section section2 = switcher.getSection();
                UsageEvent.MethodEventData overflow_menu3 = UsageEvent.MethodEventData.overflow_menu;
                SectionActionsKt.addSectionActions(menuActions, flipboardActivity2, section2, overflow_menu3, "fast_section_switcher", true, false, new DeferredAction(switcher, 3));
                menuActions.show();
                return unit;
        }
    }
}
