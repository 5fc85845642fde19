/*
 * Acts as both mapper and filter: apply maps a Throwable to Empty.INSTANCE, and test keeps only
 * SectionFetchTask or SectionCardFactory events.
 */
package unnamed

import flipboard.service.AppUser
import io.reactivex.rxjava3.functions.Function

class ItemFilter3 : Function<Any, Any>, ItemFilter<Any?> {

  override fun apply(value: Any): Empty {
    value as Throwable
    return Empty.INSTANCE
  }

  override fun test(value: Any?): Boolean {
    // A null or non-Event value throws ClassCastException here instead of returning false.
    val event = value as AppUser.Event
    return (event is SectionFetchTask || event is SectionCardFactory)
  }

  companion object {
    @JvmField
    val FILTER = ItemFilter3()
    @JvmField
    val MAPPER = ItemFilter3()
    @JvmField
    val SENTINEL = Any()
  }

}
