/*
 * Click listener that ignores the clicked view and asks its presenter to open the magazine profile
 * or comments for the section fixed at construction.
 */
package unnamed;

import android.view.View;

import flipboard.service.Section;

public final class SectionClickListener5 implements View.OnClickListener {
    public final SectionCover presenter;
    public final Section section;

    public SectionClickListener5(SectionCover sectionPresenter, Section section) {
        this.presenter = sectionPresenter;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.openMagazineProfileOrComments(this.section);
    }
}
