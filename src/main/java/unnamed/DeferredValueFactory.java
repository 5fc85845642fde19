/*
 * Zero-argument function whose result depends on kind. Kind 0 returns a one-element set holding
 * the pair (primary, secondary). Any other kind builds a feed item view from a feed item and a
 * parent view group. A new value is built on every call; nothing is cached.
 */
package unnamed;

import java.util.Collections;
import android.view.ViewGroup;

import flipboard.gui.section.ItemActionBar;
import flipboard.gui.section.SectionItemView;
import flipboard.model.FeedItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference;
import kotlin.Pair;

public final class DeferredValueFactory implements Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public DeferredValueFactory(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0 takes the default branch, which casts primary to FeedItem and
        // secondary to ViewGroup. Fields of other types throw ClassCastException there.
        switch (this.kind) {
            case 0:
                Object key = this.primary;
                return Collections.singleton(new Pair<>(key, this.secondary));
            default:
                FeedItem feedItem = (FeedItem) this.primary;
                ViewGroup viewGroup = (ViewGroup) this.secondary;
                ItemActionBar.Companion delegatedProperties = ItemActionBar.Companion;
                return new SectionItemView.FeedItemView(feedItem, viewGroup);
        }
    }
}
