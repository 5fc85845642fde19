/*
 * Holds a mutable int location, where Int.MIN_VALUE means that no location is set.
 */
package unnamed

class CursorLocation(
  @JvmField var location: Int
) {
  val hasLocation: Boolean
    get() = location != Int.MIN_VALUE

  override fun toString(): String {
    return super.toString() + "{ location = $location }"
  }
}
