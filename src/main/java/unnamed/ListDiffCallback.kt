/*
 * Adapts a DiffUtil.ItemCallback to DiffUtil.Callback over two lists that are read by position.
 * The list sizes are passed in rather than read from the lists. All three comparison methods first
 * check for the same instance before asking the item callback.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * An implementation of [DiffUtil.Callback] that uses a provided [DiffUtil.ItemCallback] to compare two items.
 */
class ListDiffCallback<in T : Any>(
  private val oldList: OldList<T>,
  private val newList: NewList<T>,
  private val itemCallback: DiffUtil.ItemCallback<T>,
  private val oldSize: Int,
  private val newSize: Int
) : DiffUtil.Callback() {
  /**
   * When both positions hold the same instance, this returns true without asking the item
   * callback.
   */
  override fun areContentsTheSame(oldItemPosition: Int,
                                  newItemPosition: Int
  ): Boolean {
    val oldItem = oldList.getItem(oldItemPosition)
    val newItem = newList.getItem(newItemPosition)
    return if (oldItem === newItem) {
      true
    } else itemCallback.areContentsTheSame(oldItem, newItem)
  }

  override fun areItemsTheSame(oldItemPosition: Int,
                               newItemPosition: Int): Boolean {
    val oldItem = oldList.getItem(oldItemPosition)
    val newItem = newList.getItem(newItemPosition)
    return if (oldItem === newItem) {
      true
    } else itemCallback.areItemsTheSame(oldItem, newItem)
  }

  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
    val oldItem = oldList.getItem(oldItemPosition)
    val newItem = newList.getItem(newItemPosition)
    // When both positions hold the same instance, the payload is the Boolean true rather than
    // anything from the item callback.
    return if (oldItem === newItem) {
      true
    } else itemCallback.getChangePayload(oldItem, newItem)
  }

  /**
   * DiffUtil picks the positions it passes to getItem from these sizes, so they must match what
   * both lists can serve.
   */
  override fun getNewListSize(): Int {
    return newSize
  }

  override fun getOldListSize(): Int {
    return oldSize
  }
}
