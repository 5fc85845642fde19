/*
 * Maps search categories to topics and hands them to the topic picker, split into topics and
 * magazines.
 */
package unnamed

import flipboard.gui.board.BoardTopicCustomizer
import flipboard.gui.board.CategoryToTopicMapper
import flipboard.model.SearchResultCategory

/** Shows the topics and magazines of the search categories in the customizer's picker. */
class PopulateTopicsTask(private val customizer: BoardTopicCustomizer, private val categories: List<SearchResultCategory>) : Runnable {
    override fun run() {
        val topics = CategoryToTopicMapper(customizer).apply(categories)
        // Each list is filtered separately, so an entry flagged as both appears in both lists, and
        // one flagged as neither appears in none. The topic list is copied into an ArrayList.
        customizer.topicsPicker.setTopicsAndMagazines(ArrayList(topics.filter { it.isTopic }), topics.filter { it.isMagazine })
        // The adapter is told to redraw everything after its data is replaced.
        customizer.topicsPicker.topicAdapter.notifyDataSetChanged()
    }
}
