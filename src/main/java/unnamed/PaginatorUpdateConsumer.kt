/*
 * Only a NetworkAvailable emission triggers maybeFetchMore from the paginator's current page;
 * every other state is ignored.
 */
package unnamed

import flipboard.gui.section.SectionPaginator
import io.reactivex.rxjava3.functions.Consumer

/** Once the network is back, fetches what the paginator still lacks. */
class PaginatorUpdateConsumer(private val paginator: SectionPaginator) : Consumer<NetworkState> {
    override fun accept(state: NetworkState) {
        if (state is NetworkAvailable) {
            paginator.maybeFetchMore(paginator.currentPage)
        }
    }
}
