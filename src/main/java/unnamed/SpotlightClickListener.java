/*
 * Opens a configured section from a spotlight card.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.ConfigSection;

public final class SpotlightClickListener implements View.OnClickListener {
    public final CardSectionAdapter owner;
    public final ConfigSection section;

    public SpotlightClickListener(CardSectionAdapter owner, ConfigSection configSection) {
        this.owner = owner;
        this.section = configSection;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // The fragment builder is built from the section fresh on each click.
        SectionFragmentBuilder sectionFragmentBuilder = SectionFragmentBuilder.fromDrawerItem(this.section);
        Context context = this.owner.context;
        // Fails with NullPointerException if the adapter has no context.
        context.getClass();
        // Launches the section with the owner's context, the label "spotlight" and null for the
        // two last arguments.
        sectionFragmentBuilder.launch(context, "spotlight", null, null);
    }
}
