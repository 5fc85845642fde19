/*
 * Click handler for a view history row. It reads the holder's section and entry at click time. It
 * then caches the entry's item with the section before asking the item view model to open it.
 */
package unnamed;

import android.view.View;

import flipboard.history.ViewHistoryEntity;
import flipboard.service.Section;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHistoryClickListener implements View.OnClickListener {
    public final ViewHistoryViewHolder holder;

    public ViewHistoryClickListener(ViewHistoryViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewHistoryViewHolder viewHolder = this.holder;
        Section section = viewHolder.section;
        ViewHistoryEntity entity = viewHolder.viewHistoryEntity;
        // viewHistoryEntity is a late-set property; clicking before it is set throws
        // UninitializedPropertyAccessException naming it.
        if (entity != null) {
            // The item is cached with its section before the open call below.
            FeedItemCache.add(entity.getValidItem().data.item, section);
            PackageItemViewModel packageItemViewModel = viewHolder.itemViewModel;
            ViewHistoryEntity entity2 = viewHolder.viewHistoryEntity;
            if (entity2 != null) {
                // Opens with the holder's item view and the label "layout".
                packageItemViewModel.openSection(entity2.getValidItem(), viewHolder.itemView, "layout");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewHistoryEntity");
                // throwUninitializedPropertyAccessException always throws; throw null only marks
                // this branch as ending.
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewHistoryEntity");
            throw null;
        }
    }
}
