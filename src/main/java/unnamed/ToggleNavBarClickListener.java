/*
 * On any click, asks the owner page's similarArticleInserter to show the section named
 * layout_nav_bar.
 */
package unnamed;

import android.view.View;

public final class ToggleNavBarClickListener implements View.OnClickListener {
    public final SectionFeedPage owner;

    public ToggleNavBarClickListener(SectionFeedPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.similarArticleInserter.showSection("layout_nav_bar");
    }
}
