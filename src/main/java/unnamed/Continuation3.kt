/*
 * Defines a context as a set of elements looked up by key, with static helpers that let a single
 * Element act as a one-entry context.
 */
package unnamed

interface Continuation3 {
  interface Key<E : Element>

  interface Element : Continuation3 {
    object ElementKt {

      @JvmStatic
      fun <E : Element> get(element: Element, key: Key<E>): E? {
        // A match uses == on the keys and returns the element itself; any other key gives null.
        @Suppress("UNCHECKED_CAST")
        return if (element.key == key) element as E else null
      }


      /**
       * Removing the element's own key leaves EmptyContext; any other key returns the element
       * unchanged.
       */
      @JvmStatic
      fun minusKey(element: Element, key: Key<*>): Continuation3 =
        if (element.key == key) EmptyContext else element


      /**
       * Adding EmptyContext returns the element as is; otherwise the context is folded with
       * ContextCombiner, starting from this element.
       */
      @JvmStatic
      fun plus(element: Element, context: Continuation3): Continuation3 =
        if (context === EmptyContext) element
        else context.fold(ContextCombiner(), element) as Continuation3

    }

    val key: Key<*>
  }

  public fun <E : Element> get(key: Key<E>): E?

  public fun <R> fold(operation: (R, Element) -> R, initial: R): R

  public fun minusKey(key: Key<*>): Continuation3

  public fun plus(context: Continuation3): Continuation3

}
