package unnamed

import kotlin.coroutines.Continuation

class Phase<TSubject : Any, Call : Any>(
  val info: PhaseInfo,
  val dispatcher: PhaseDispatcher
) {
  /**
   * Every new phase starts with the one shared empty list instead of its own.
   */
  @Suppress("UNCHECKED_CAST")
  var handlers: MutableList<Function3<PhaseScope<TSubject, Call>, TSubject, Continuation<in Unit>, Any>> =
    EMPTY_HANDLERS as MutableList<Function3<PhaseScope<TSubject, Call>, TSubject, Continuation<in Unit>, Any>>
  var enabled = true

  init {
    // All phases share EMPTY_HANDLERS, so an entry added to it would show up in every other phase.
    if (EMPTY_HANDLERS.isNotEmpty()) {
      Failures.fail("The shared empty array list has been modified")
    }
  }

  companion object {
    val EMPTY_HANDLERS = ArrayList<Any?>()
  }

  override fun toString(): String {
    return "Phase `${info.name}`, ${handlers.size} handlers"
  }
}
