/*
 * Click listener with two menus chosen by menuId. With 0, it opens the mute screen for a hidden
 * package item and passes a result forwarder built from the item's view model. With any other id,
 * it builds an action sheet for a section page: two sort options, a divider, then four filter
 * options. Each option is checked when it matches the page state and writes its value to that
 * state when picked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.MuteActivity;
import flipboard.core.R;

public final class TileMenuClickListener implements View.OnClickListener {
    public final int menuId;
    public final Object target;

    public TileMenuClickListener(Object target, int menuId) {
        this.menuId = menuId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.menuId) {
            case 0:
                PackageItemViewModel packageItemViewModel = ((PackageHiddenViewHolder) this.target).getCallbacks();
                FlipboardActivity activity = packageItemViewModel.getActivity();
                // The forwarder wraps this item's view model and is handed over with the intent
                // and request code, so the result is tied to this item.
                activity.startActivityForResultInternal(new Intent(activity, MuteActivity.class), 23423, new ActivityResultForwarder(packageItemViewModel), null);
                break;
            default:
                SectionPageModel sectionPageModel = (SectionPageModel) this.target;
                FlipboardActivity flipboardActivity = sectionPageModel.getActivity();
                // Null check on the activity before it is used to build the sheet and the divider
                // view.
                flipboardActivity.getClass();
                ActionSheetBuilder sectionPage = new ActionSheetBuilder(flipboardActivity);
                // The state is read once. Every checked flag reflects it as it was when the sheet
                // was built, and every lambda writes back to this same state object.
                SectionPageModel.State settings = sectionPageModel.getState();
                ActionSheetBuilder.addItem(sectionPage, R.string.sort_toc_tiles_by_my_order, 0, 0, 0,
                        settings.sortOrder() == SectionPageModel.SortOrder.USER_DEFINED, b -> { settings.setSortOrder(SectionPageModel.SortOrder.USER_DEFINED); return kotlin.Unit.INSTANCE; }, 894);
                ActionSheetBuilder.addItem(sectionPage, R.string.sort_toc_tiles_alphabetical, 0, 0, 0,
                        settings.sortOrder() == SectionPageModel.SortOrder.ALPHABETICAL, b -> { settings.setSortOrder(SectionPageModel.SortOrder.ALPHABETICAL); return kotlin.Unit.INSTANCE; }, 894);
                // Divider between the sort options and the filter options.
                View view2 = new View(flipboardActivity);
                view2.setBackgroundColor(sectionPage.dividerColor);
                // The divider spans the width minus the side margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, flipboardActivity.getResources().getDimensionPixelSize(R.dimen.item_divider_thickness));
                // Both side margins use the item overflow spacing dimension. The height comes from
                // the divider thickness dimension.
                layoutParams.leftMargin = flipboardActivity.getResources().getDimensionPixelSize(R.dimen.item_space_overflow);
                layoutParams.rightMargin = layoutParams.leftMargin;
                sectionPage.getContentContainer().addView(view2, layoutParams);
                ActionSheetBuilder.addItem(sectionPage, R.string.all_tiles, 0, 0, 0,
                        settings.filter() == SectionPageModel.Filter.ALL, b -> { settings.setFilter(SectionPageModel.Filter.ALL); return kotlin.Unit.INSTANCE; }, 894);
                // The three narrower filters are matched by enum name and set through valueOf.
                // They therefore depend on Filter having constants named exactly PROFILES,
                // MAGAZINES and SOCIAL_SOURCES, since valueOf throws for any other name.
                ActionSheetBuilder.addItem(sectionPage, R.string.sort_toc_tiles_by_just_people, 0, 0, 0,
                        settings.filter().name().equals("PROFILES"), b -> { settings.setFilter(SectionPageModel.Filter.valueOf("PROFILES")); return kotlin.Unit.INSTANCE; }, 894);
                ActionSheetBuilder.addItem(sectionPage, R.string.sort_toc_tiles_by_just_magazines, 0, 0, 0,
                        settings.filter().name().equals("MAGAZINES"), b -> { settings.setFilter(SectionPageModel.Filter.valueOf("MAGAZINES")); return kotlin.Unit.INSTANCE; }, 894);
                ActionSheetBuilder.addItem(sectionPage, R.string.sort_toc_tiles_by_social_sources, 0, 0, 0,
                        settings.filter().name().equals("SOCIAL_SOURCES"), b -> { settings.setFilter(SectionPageModel.Filter.valueOf("SOCIAL_SOURCES")); return kotlin.Unit.INSTANCE; }, 894);
                // The sheet is shown only after every item and the divider have been added.
                sectionPage.show();
                break;
        }
    }
}
