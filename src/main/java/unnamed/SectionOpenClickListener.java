package unnamed;

import android.view.View;

public final class SectionOpenClickListener implements View.OnClickListener {
    public final GatewayItemViewHolder holder;
    public final PackageItemModel item;

    public SectionOpenClickListener(GatewayItemViewHolder gatewayItemViewHolder, PackageItemModel packageItemModel) {
        this.holder = gatewayItemViewHolder;
        this.item = packageItemModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Callbacks are fetched on each click, so the set current at click time is the one used.
        this.holder.getCallbacks().openSection(this.item, this.holder.itemView, "layout");
    }
}
