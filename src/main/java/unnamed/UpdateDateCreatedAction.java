/*
 * Acts only on item view holders. It moves the view model's last-seen date forward to the item's
 * creation date when that date is newer, then tells the adapter that the single row at position
 * changed.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import flipboard.model.FeedItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateDateCreatedAction implements Function0<Unit> {
    public final RecyclerView.ViewHolder holder;
    public final FeedItem item;
    public final int position;
    public final ItemViewModel viewModel;

    public UpdateDateCreatedAction(RecyclerView.ViewHolder viewHolder, ItemViewModel itemViewModel, FeedItem feedItem, int position) {
        this.holder = viewHolder;
        this.viewModel = itemViewModel;
        this.item = feedItem;
        this.position = position;
    }

    @Override
    public final Unit invoke() {
        if (this.holder instanceof ItemViewModel.ItemViewHolder) {
            long dateCreated = this.item.getDateCreated();
            long longValue = this.viewModel.getLastSeenDatePref();
            // Keeps the stored date from going backwards. Example: stored 500 and item 700 saves
            // 700, while item 300 leaves 500.
            if (dateCreated > longValue) {
                ItemViewModel itemViewModel = this.viewModel;
                itemViewModel.setLastSeenDatePref(dateCreated);
            }
            // Runs for every item view holder, whether or not the date was updated.
            this.viewModel.adapter.notifyItemRangeChanged(this.position, 1, null);
        }
        return Unit.INSTANCE;
    }
}
