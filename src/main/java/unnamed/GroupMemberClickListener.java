/*
 * Handles a click on a group member row. It makes sure the current user's account holds the row's
 * section, matched by its tocSection remote id and added if absent, and then opens that section
 * through SectionFragmentBuilder.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

public final class GroupMemberClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Section section;

    public GroupMemberClickListener(Section section, RecyclerView.ViewHolder holder) {
        this.section = section;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        FlipboardManager flipboardManager = FlipboardManager.instance;
        AppUser account = flipboardManager.getCurrentUser();
        Section section = this.section;
        // register the section with the account before opening it
        if (account.findSection(section.tocSection.getRemoteid()) == null) {
            account.addSection(section);
        }
        SectionFragmentBuilder builder = new SectionFragmentBuilder(section);
        Context context = this.holder.itemView.getContext();
        // The section opens from the context of the clicked row's item view, with the fixed string
        // "group_member_list" passed to launch.
        builder.launch(context, "group_member_list");
    }
}
