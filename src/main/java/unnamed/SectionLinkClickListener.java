/*
 * Click handler that opens the section for a ValidSectionLink, building it with
 * SectionFragmentBuilder and launching it from the hosting fragment's context with the source
 * label "sectionLink".
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.SectionFragmentBuilder;

public final class SectionLinkClickListener implements View.OnClickListener {
    public final Fragment listener;
    public final ValidSectionLink sectionLink;

    public SectionLinkClickListener(ValidSectionLink sectionLink, Fragment listener) {
        this.sectionLink = sectionLink;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ValidSectionLink validSectionLink = this.sectionLink;
        // A null link makes the click a no-op.
        if (validSectionLink != null) {
            SectionFragmentBuilder builder = SectionFragmentBuilder.fromValidSectionLink(validSectionLink, null, null);
            Context context = this.listener.getContext();
            builder.launch(context, "sectionLink");
        }
    }
}
