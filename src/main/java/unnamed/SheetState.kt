/*
 * Modifier node holding an optional DialogHost; only the Int constructor completes.
 */
package unnamed

class SheetState : DelegatingModifierNode, CompositionLocalConsumer {

  @JvmField
  var dialogHost: DialogHost? = null

  constructor() : super() {
    throw NullPointerException()
  }

  constructor(marker: Int) : super()
}
