/*
 * On click, opens the section list for the remote id of the holder's current content section. It
 * is opened from the model's activity, with "magazine_cover" as the third argument.
 */
package unnamed;

import android.view.View;

public final class MagazineCoverClickListener implements View.OnClickListener {
    public final MagazineCoverHolder holder;

    public MagazineCoverClickListener(MagazineCoverHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PackageItemViewModel model = this.holder.model;
        SectionListUtil.open(model.getActivity(), model.content.section.getRemoteid(), "magazine_cover");
    }
}
