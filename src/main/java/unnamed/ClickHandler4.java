/*
 * Click listener whose behaviour is chosen by kind. Kind 0 dismisses a message dialog and then
 * runs a callback. Any other kind builds a menu for the row's section, built with the clicked
 * view, then shows it. That menu gets move-to-top, edit, section-action and unfollow entries
 * according to the adapter's flags, the page model's config and settings, and whether the section
 * is editable.
 */
package unnamed;

import android.view.View;

import flipboard.core.R;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.functions.Function0;

public final class ClickHandler4 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickHandler4(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                MessageDialogHelper messageDialogHelper = (MessageDialogHelper) obj2;
                Function0 function0 = (Function0) obj;
                messageDialogHelper.getDialog().dismiss();
                function0.invoke();
                break;
            default:
                SectionPageModel.GroupAdapter.ItemHolder itemHolder = (SectionPageModel.GroupAdapter.ItemHolder) obj2;
                Section section = (Section) obj;
                SectionPageModel.GroupAdapter groupAdapter = itemHolder.adapter;
                SectionPageModel sectionPageModel = groupAdapter.model;
                MenuActions menuActions = new MenuActions(sectionPageModel.context, view);
                boolean hasHeader = sectionPageModel.hasHeader;
                // With a header the item index must be at least 2, otherwise at least 1, so index
                // 1 with a header gets no move-to-top entry.
                boolean canMoveToTop = groupAdapter.canMoveToTop && itemHolder.getItemIndex() >= (hasHeader ? 2 : 1);
                if (sectionPageModel.config.isReorderEnabled() && canMoveToTop) {
                    menuActions.addItem(R.string.action_sheet_move_to_top, new ActionRunnable3(sectionPageModel, itemHolder), true);
                }
                if (section.isEditable()) {
                    String format = sectionPageModel.context.getString(R.string.action_sheet_edit_section_format, section.getTitle());
                    menuActions.addNamedItem(format, new Function0Action11(1, sectionPageModel, section));
                }
                if (sectionPageModel.showSectionActions) {
                    SectionActionsKt.addSectionActions(menuActions, sectionPageModel.context, section, UsageEvent.MethodEventData.overflow_menu, "toc", groupAdapter.origin);
                }
                if (groupAdapter.canUnfollow) {
                    // The third argument is true only when the items list is larger than 1, or
                    // larger than 2 with a header, so a size of 2 with a header gives false.
                    boolean z = groupAdapter.items.size() > (!hasHeader ? 1 : 2);
                    menuActions.addItem(R.string.unfollow_button, new FollowCountView2(sectionPageModel, section), z);
                }
                menuActions.show();
                break;
        }
    }
}
