/*
 * A singleton holding one MutableStateFactory built over a DefaultFactory that is constructed with
 * the argument 2.
 */
package unnamed

object SharedCache : Any() {
  val cache: MutableStateFactory<Any>

  init {
    val factory = DefaultFactory<Any, Any>(2)
    cache = MutableStateFactory(factory)
  }
}
