/*
 * Supplies the suspend call a by passing the wrapped ip flow a DragSuspendLambda. Its
 * ProgressUpdater shifts a value read from the flow by a delta and writes the result back.
 */
package unnamed

internal class CollectingFlow<T>(private val flow: ip<T>) :
  v24 {

  class ProgressUpdater<T>(private val flow: ip<T>) :
    m24 {

    override fun a(delta: Float) {
      // A NaN reading counts as 0. The sum is then clamped between flow.d().d() and flow.d().f(),
      // so a delta of 5 from NaN writes 5 if it falls inside those bounds.
      flow.n.a(
        (flow.j.c().let { if (it.isNaN()) 0f else it } + delta).coerceIn(
          flow.d().d(),
          flow.d().f()
        ), 0.0f
      )
    }
  }

  val updater = ProgressUpdater(flow)

  override suspend fun a(br: br8, t: t24) {
    flow.a(
      br,
      DragSuspendLambda(this, t, null))
  }
}
