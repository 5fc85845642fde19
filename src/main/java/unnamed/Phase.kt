/*
 * Holds one pipeline phase's info and relation, together with its handler list and an enabled
 * flag. New phases share one empty list instead of each getting their own. The constructor checks
 * that this shared list is still empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import io.ktor.util.pipeline.PipelineContext as PhaseScope
import io.ktor.util.pipeline.PipelinePhase as PhaseInfo
import io.ktor.util.pipeline.PipelinePhaseRelation as PhaseDispatcher

class Phase<TSubject : Any, Call : Any>(
  val info: PhaseInfo,
  val dispatcher: PhaseDispatcher
) {
  /**
   * The unchecked cast holds only while the shared list has no elements. Handlers must therefore
   * be assigned a new list rather than added to this one.
   */
  @Suppress("UNCHECKED_CAST")
  var handlers: MutableList<suspend PhaseScope<TSubject, Call>.(TSubject) -> Unit> =
    EMPTY_HANDLERS as MutableList<suspend PhaseScope<TSubject, Call>.(TSubject) -> Unit>
  var enabled = true

  init {
    if (EMPTY_HANDLERS.isNotEmpty()) {
      Failures.throwIllegalState("The shared empty array list has been modified")
    }
  }

  companion object {
    val EMPTY_HANDLERS = ArrayList<Any?>()
  }

  override fun toString(): String {
    return "Phase `${info.name}`, ${handlers.size} handlers"
  }
}
