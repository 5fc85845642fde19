/*
 * Opens a bottom sheet dialog in the header view's context, with a followers list for the user id
 * of the section's table-of-contents entry as its content.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import flipboard.service.Section;
import kotlin.jvm.functions.Function0;

/**
 * Show action sheet for user which owns the section.
 */
public final class ShowUserSheetAction implements Function0 {
    public final  FeedHeaderProfileViewHolder header;
    public final  Section section;

    public ShowUserSheetAction(FeedHeaderProfileViewHolder header, Section section) {
        this.header = header;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        Context context = header.itemView.getContext();
        final  BottomSheetDialog dialog = new  BottomSheetDialog(context);
        // A new list view and a new dialog are built on each invocation, so repeated calls stack
        // separate sheets; the function returns null, not Unit.
        dialog.setContentView(new FollowersListView(context, section.tocSection.getUserid()).getRootView());
        dialog.show();
        return null;
    }
}
