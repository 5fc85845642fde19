/*
 * ItemConsumer that treats each accepted item as an ItemAdapter and calls onValueChanged with the
 * position and flag fixed at construction.
 */
package unnamed;

public final class ItemFlagConsumer implements ItemConsumer {
    public final boolean flag;
    public final int position;

    public ItemFlagConsumer(boolean flag, int position) {
        this.flag = flag;
        this.position = position;
    }

    @Override
    public final void accept(Object item) {
        int position = this.position;
        ((ItemAdapter) item).onValueChanged(position, this.flag);
    }
}
