/*
 * Function with two uses, chosen by kind. Kind 0 disposes a stored Disposable. Any other kind maps
 * one feed item to a sequence for flattening. Items that are not groups, story boards, and items
 * for which isDiscoMod is true come back as a one-element sequence. Other groups are expanded into
 * their children: each group is appended to a list held in payload, and each child is linked to it
 * as its parent.
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.FeedItem;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import io.reactivex.rxjava3.disposables.Disposable;

public final class GroupFlattener implements Function1 {
    public final int kind;
    public final Object payload;

    public GroupFlattener(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object sequence;
        switch (this.kind) {
            case 0:
                ((Disposable) this.payload).dispose();
                return Unit.INSTANCE;
            default:
                FeedItem feedItem = (FeedItem) obj;
                // Plain items and story boards are kept whole; other groups are flattened into their children
                if (!feedItem.isGroup() || feedItem.isStoryBoard() || feedItem.isDiscoMod()) {
                    return SequencesKt.sequenceOf(feedItem);
                }
                ((ArrayList) this.payload).add(feedItem);
                List<FeedItem> items = feedItem.getItems();
                if (items != null) {
                    for (FeedItem feedItem2 : items) {
                        // Parent links are set before the sequence is returned, so anything
                        // consuming the children can already see their group.
                        feedItem2.setParentGroup(feedItem);
                    }
                }
                List<FeedItem> items2 = feedItem.getItems();
                if (items2 != null) {
                    sequence = CollectionsKt.asSequence((Iterable) items2);
                } else {
                    // A group with a null item list adds nothing to the flattened output, though
                    // it is still recorded in the payload list.
                    sequence = SequencesKt.emptySequence();
                }
                return sequence;
        }
    }
}
