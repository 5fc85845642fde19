package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.MuteActivity;
import flipboard.core.R;

/**
 * menuId 0 opens the mute screen; any other value shows the sort and filter sheet for the tiles.
 */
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
                // The result is forwarded to the model through the listener; request code 23423
                // identifies this launch.
                activity.startActivityForResultInternal(new Intent(activity, MuteActivity.class), 23423, new ActivityResultForwarder(packageItemViewModel), null);
                break;
            default:
                SectionPageModel sectionPageModel = (SectionPageModel) this.target;
                FlipboardActivity flipboardActivity = sectionPageModel.activity;
                flipboardActivity.getClass();
                ActionSheetBuilder sectionPage = new ActionSheetBuilder(flipboardActivity);
                SectionPageModel.Settings settings = sectionPageModel.settings;
                // Each option is checked when it matches the current setting, so exactly one sort
                // option and one filter option appear selected. The 894 is a default mask for the
                // unset arguments.
                ActionSheetBuilder.addOption(sectionPage, R.string.sort_toc_tiles_by_my_order, 0, 0, 0,
                        settings.getSortOrder() == SectionPageModel.SortOrder.USER_DEFINED, new UserDefinedSortAction(sectionPageModel, 2), 894);
                ActionSheetBuilder.addOption(sectionPage, R.string.sort_toc_tiles_alphabetical, 0, 0, 0,
                        settings.getSortOrder() == SectionPageModel.SortOrder.ALPHABETICAL, new AlphabeticalSortAction(sectionPageModel, 1), 894);
                // Divider between the sort options and the filter options.
                View view2 = new View(flipboardActivity);
                view2.setBackgroundColor(sectionPage.dividerColor);
                // -1 is MATCH_PARENT, so the divider spans the width minus the side margins.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ((Number) sectionPage.dividerHeight.getValue()).intValue());
                layoutParams.leftMargin = ((Number) sectionPage.dividerMargin.getValue()).intValue();
                layoutParams.rightMargin = ((Number) sectionPage.dividerMargin.getValue()).intValue();
                sectionPage.container.addView(view2, layoutParams);
                ActionSheetBuilder.addOption(sectionPage, R.string.all_tiles, 0, 0, 0,
                        settings.getTileFilter() == SectionPageModel.TileFilter.ALL, new AllTilesFilterAction(sectionPageModel, 2), 894);
                ActionSheetBuilder.addOption(sectionPage, R.string.sort_toc_tiles_by_just_people, 0, 0, 0,
                        settings.getTileFilter() == SectionPageModel.TileFilter.PROFILES, new ProfilesFilterAction(sectionPageModel, 1), 894);
                ActionSheetBuilder.addOption(sectionPage, R.string.sort_toc_tiles_by_just_magazines, 0, 0, 0,
                        settings.getTileFilter() == SectionPageModel.TileFilter.MAGAZINES, new MagazinesFilterAction(sectionPageModel, 4), 894);
                ActionSheetBuilder.addOption(sectionPage, R.string.sort_toc_tiles_by_social_sources, 0, 0, 0,
                        settings.getTileFilter() == SectionPageModel.TileFilter.SOCIAL_SOURCES, new SocialSourcesFilterAction(sectionPageModel, 1), 894);
                sectionPage.show();
                break;
        }
    }
}
