/*
 * Builds the item list for an ItemHost on demand. It keeps only the host's sync requests whose
 * scope matches RequestScope.Item, converts each with the context's converter and a false flag,
 * joins a copy of the host's selection with those converted entries, and then joins what the item
 * source loads for the host, all through CollectionUtils.concat.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ItemListSupplier implements Function0 {
    public final ItemHost itemHost;

    public ItemListSupplier(ItemHost itemHost) {
        this.itemHost = itemHost;
    }

    @Override
    public final Object invoke() {
        ItemHost itemHost = this.itemHost;
        ItemContext itemContext = itemHost.context;
        Iterable iterable = (Iterable) itemHost.requests.syncRequests;
        iterable.getClass();
        List arrayList = new ArrayList();
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            SyncRequest syncRequest = (SyncRequest) next;
            if (RequestScope.Item.matches(syncRequest.scope)) {
                arrayList.add(next);
            }
        }
        // Sized from the filtered list, since collectionSizeOrDefault uses a collection's own
        // size.
        List arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator requestIterator = arrayList.iterator();
        while (requestIterator.hasNext()) {
            SyncRequest syncRequest2 = (SyncRequest) requestIterator.next();
            RequestConverter requestConverter = itemContext.converter;
            syncRequest2.getClass();
            arrayList2.add(requestConverter.convert(syncRequest2, false));
        }
        // toList copies the selection, so later changes to it do not alter this result.
        List concat = CollectionUtils.concat((Iterable) CollectionsKt.toList(itemHost.getSelection()), arrayList2);
        return CollectionUtils.concat((Iterable) itemContext.dependencies.itemSource.load(itemHost), concat);
    }
}
