/*
 * An IllegalStateException that carries only a message; its cause always reads as null.
 */
package unnamed

class CauselessStateException(override val message: String?) :
  IllegalStateException(message) {

  override val cause: Throwable?
    get() = null
}
