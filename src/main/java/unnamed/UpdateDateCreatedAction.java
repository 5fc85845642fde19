package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import flipboard.model.FeedItem;

/**
 * Bound to one holder, item and adapter position; invoking it keeps the model's newest seen
 * creation time and redraws only that row.
 */
public final class UpdateDateCreatedAction implements of5 {
    public final RecyclerView.e0 holder;
    public final FeedItem item;
    public final int position;
    public final ItemViewModel viewModel;

    public UpdateDateCreatedAction(RecyclerView.e0 viewHolder, ItemViewModel itemViewModel, FeedItem feedItem, int position) {
        this.holder = viewHolder;
        this.viewModel = itemViewModel;
        this.item = feedItem;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        if (this.holder instanceof ItemViewModel.ItemViewHolder) {
            long dateCreated = this.item.getDateCreated();
            long longValue = ((Number) this.viewModel.dateCreatedDelegate.getValue(this.viewModel, ItemViewModel.properties[0])).longValue();
            // Strictly greater, so the stored value only grows; an older or equal item leaves it
            // unchanged.
            if (dateCreated > longValue) {
                ItemViewModel itemViewModel = this.viewModel;
                itemViewModel.dateCreatedDelegate.setValue(itemViewModel, ItemViewModel.properties[0], dateCreated);
            }
            // Refreshes the row even when the date did not advance.
            this.viewModel.adapter.notifyItemRangeChanged(this.position, 1, null);
        }
        return bzc.a;
    }
}
