/*
 * A node that receives each InputEventData passed to onEvent.
 */
package unnamed

interface EventHandler : BaseNode {
  fun onEvent(event: InputEventData)
}
