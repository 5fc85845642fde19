/*
 * Holds an optional sb1 as owner and exposes the given ep2 as its coroutineContext.
 */
package unnamed

internal class CoroutineContextHolder(
  patch: sb1?,
  f: ep2
): np2 {

  @JvmField
  val owner = patch

  @JvmField
  val context = f

  override val coroutineContext: ep2
    get() = context
}
