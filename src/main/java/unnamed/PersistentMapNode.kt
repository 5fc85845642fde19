package unnamed

class PersistentMapNode<K : Any>(
  val key: TypeKey<K>,
  val value: K,
  val next: AbstractEncoder,
) : AbstractEncoder() {

  /**
   * Returns a chain where t appears at most once; a null o removes t. Unchanged tails are reused,
   * so removing an absent key returns the same instances.
   */
  override fun <T : Any> withValue(t: TypeKey<T>, o: T?): AbstractEncoder {
    val replaced = if (t == key) {
      // The key already exists so drop this node.
      next
    } else {
      // The key does not exist here so remove it from the rest of the chain.
      val updatedNext = next.withValue(t, null)
      if (updatedNext !== next) PersistentMapNode(key, value, updatedNext) else this
    }
    return if (o != null) PersistentMapNode(t, o, replaced) else replaced
  }

  override fun <T : Any> resolveValue(t: TypeKey<T>): T? {
    return if (t == key) {
      TypeKeys.javaType(t).cast(value)
    } else {
      next.resolveValue(t)
    }
  }

  /**
   * Nodes are listed oldest first, since new entries are pushed at the head.
   */
  override fun toString() = generateSequence<PersistentMapNode<*>>(this) { it.next as? PersistentMapNode<*> }
    .toList()
    .reversed()
    .joinToString(prefix = "{", postfix = "}") { "${it.key}=${it.value}" }
}
