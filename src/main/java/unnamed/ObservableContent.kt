/*
 * Passes length, type and the other metadata through from delegate. e() turns the delegate into a
 * ta1 via f, starts ma1 in scope with job and the delegate's length, and returns the a field of
 * the ub1.d result. f maps each content variant; an eb9.e is written by an
 * ObservableContentContinuation.
 */
package unnamed

/** A delegating content that observes writes to the actual content. */
class ObservableContent(
  val delegate: eb9,
  scope: z1c,
  val job: n3a,
) : eb9.d() {
  val scope: ep2 = scope

  override fun a(): Long? = delegate.a()

  override fun b(): nj2? = delegate.b()

  override fun c(): rt5? = delegate.c()

  override fun d(): y46 = delegate.d()

  override fun e(): ta1 {
    val content = f(delegate)
    val length = delegate.a()

    return ub1.d(ml5.a, scope, ma1(content, job, length, null)).a
  }

  fun f(eb: eb9?): ta1 =
    when (eb) {
      is eb9.b -> f(null)
      is eb9.a -> ha1.a(eb.e())
      is eb9.c -> ta1.a.b
      is eb9.d -> eb.e()
      is eb9.e -> {
        val content =
          ub1.d(ml5.a, scope, ObservableContentContinuation(eb, null)).a
        content
      }
      else -> rq.b()
    }
}
