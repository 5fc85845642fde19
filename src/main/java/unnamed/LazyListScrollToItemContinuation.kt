package unnamed

// Moves the scroll position of the given state to the item at index and requests a remeasure.
fun scrollToItemContinuation(state: jg7, index: Int): suspend ywa.() -> Unit = {
  val position = state.e
  if (position.a.k() != index ||
    position.b.k() != 0
  ) {
    // Pending animation state is dropped only when the position actually changes, so scrolling to
    // the current item keeps it.
    val animator = state.n
    animator.d()
    animator.b = null
    animator.c = -1
  }
  position.a(index, 0)
  position.d = null
  state.k?.e()
}
