/*
 * Function with two variants chosen at construction. Variant 0 makes sure a section is in the
 * current user's sections, then opens it in a section fragment from a view holder's context,
 * tagged "pagebox". Any other variant passes a stored Mention to a stored single-argument
 * callback.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.flipboard.data.models.Mention;

import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SectionMentionTask implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;

    public SectionMentionTask(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                Section section = (Section) obj2;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) obj;
                FlipboardManager flipboardManager = FlipboardManager.instance;
                flipboardManager.getClass();
                AppUser account = flipboardManager.getCurrentUser();
                // The lookup by remote id keeps a section already present from being added twice.
                if (account.findSection(section.tocSection.getRemoteid()) == null) {
                    account.addSection(section);
                }
                SectionFragmentBuilder sectionFragmentBuilder = new SectionFragmentBuilder(section);
                Context context = viewHolder.itemView.getContext();
                // A null context throws NullPointerException here, before the launch.
                context.getClass();
                sectionFragmentBuilder.launch(context, "pagebox");
                return Unit.INSTANCE;
            default:
                ((Function1) obj2).invoke((Mention) obj);
                return Unit.INSTANCE;
        }
    }
}
