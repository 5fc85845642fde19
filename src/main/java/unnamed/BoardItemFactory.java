/*
 * Kotlin zero-argument function that returns a new BoardItem.Model built from the stored
 * ItemSource on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
public final class BoardItemFactory implements Function0 {

    public final ItemSource source;

    public BoardItemFactory(ItemSource source) {
        this.source = source;
    }

    @Override
    public final Object invoke() {
        return new BoardItem.Model(this.source);
    }
}
