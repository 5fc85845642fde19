/*
 * Describes one feed page: its source entry, optional header, items and load status.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

interface PagedFeedItems : DeclarationDescriptor {
  val source: FeedEntry

  val header: PageHeader?

  val itemList: List<PagedItem>

  fun isEmpty(): Boolean

  val status: PageStatus
}
