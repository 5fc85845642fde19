/*
 * Modifier element that creates a PointerInputNode and, on update, pushes its keys and handler
 * into the existing node. update resets the node when either key differs or the handler is of
 * another class, then installs the new handler in every case. Equality compares both keys by value
 * but the handler by identity, and hashCode combines the same three fields.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.Modifier

class PointerInputElement(
  val key: Any?,
  val secondKey: Any? = null,
  val handler: PointerInputEventHandler
) : BaseStateFactory() {
  override fun createNode(): Modifier.Node {
      return PointerInputNode(key, secondKey, handler)
  }

  override fun update(node: Modifier.Node) {
      var restart = false
      val pointerNode = node as PointerInputNode
      if (pointerNode.key != key) {
          restart = true
      }
      pointerNode.key = key

      if (pointerNode.secondKey != secondKey) {
          restart = true
      }
      pointerNode.secondKey = secondKey

      // Classes are compared, not instances, so a new handler of the same class does not reset the
      // node.
      if (pointerNode.handler::class != handler::class) {
          restart = true
      }
      // The node is reset before it receives the new handler
      if (restart) {
          pointerNode.reset()
      }
      pointerNode.handler = handler
  }

  override fun equals(other: Any?): Boolean {
      return this === other || (other is PointerInputElement &&
              key == other.key && secondKey == other.secondKey && handler === other.handler)
  }

  override fun hashCode(): Int {
      var result = key?.hashCode() ?: 0
      result = 31 * result + (secondKey?.hashCode() ?: 0)
      // 961 is 31 squared.
      result = 961 * result + handler.hashCode()
      return result
  }
}
