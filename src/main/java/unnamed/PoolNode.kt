/*
 * Base for timestamped nodes linked by next. obtain makes a new node with the given timestamp.
 */
package unnamed

abstract class PoolNode(@JvmField var timestamp: Long) {
  constructor() : this(TimestampSource.current().read())

  @JvmField var next: PoolNode? = null

  abstract fun newInstance(): PoolNode
  abstract fun copyFrom(other: PoolNode)

  open fun obtain(timeStamp: Long): PoolNode {
    val fresh = newInstance()
    fresh.timestamp = timeStamp
    return fresh
  }
}
