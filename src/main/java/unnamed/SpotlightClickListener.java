package unnamed;

import android.content.Context;
import android.view.View;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.ConfigSection;

public final class SpotlightClickListener implements View.OnClickListener {
    public final SpotlightItemView owner;
    public final ConfigSection section;

    public SpotlightClickListener(SpotlightItemView owner, ConfigSection configSection) {
        this.owner = owner;
        this.section = configSection;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        SectionFragmentBuilder sectionFragmentBuilder = SectionFragmentBuilder.forSection(this.section);
        Context context = this.owner.context;
        // Throws NullPointerException if the owner has no context.
        context.getClass();
        // The value 112 is passed straight to open with the "spotlight" source.
        SectionFragmentBuilder.open(sectionFragmentBuilder, context, "spotlight", null, null, null, null, 112);
    }
}
