/*
 * One instance can be set on several views; every click forwards the same section to the host, and
 * the host chooses between profile and comments.
 */
package unnamed;

import android.view.View;

import flipboard.service.Section;

/**
 * Opens the magazine profile or comments for the section fixed at construction, whichever view is
 * clicked.
 */
public final class MagazineAuthorClickListener implements View.OnClickListener {
    public final SectionCover host;
    public final Section section;

    public MagazineAuthorClickListener(SectionCover host, Section section) {
        this.host = host;
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        host.openMagazineProfileOrComments(section);
    }
}
