/*
 * Posts a PopulateTopicsTask for each received category list onto the owner's root view, so the
 * work runs later on that view's thread.
 */
package flipboard.gui.board

import flipboard.model.SearchResultCategory
import unnamed.CheckedConsumer
import unnamed.PopulateTopicsTask

class ListPoster(val owner: BoardTopicCustomizer) : CheckedConsumer<List<SearchResultCategory>> {
    override fun accept(list: List<SearchResultCategory>) {
        owner.rootView.post(PopulateTopicsTask(owner, list))
    }
}
