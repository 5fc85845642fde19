/*
 * Exposes an androidx ScatterSet through the read-only Set interface, delegating size, emptiness
 * and membership to it and walking the set's metadata groups to iterate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.collection.ScatterSet

public class ReadOnlyScatterSet<T>(scatterSet: ScatterSet<T>) : Set<T> {
   @JvmField
   public val scatterSet: ScatterSet<T>

   public override val size: Int
      get() {
         return this.scatterSet.size
      }

   init {
      this.scatterSet = scatterSet
   }

   public override operator fun contains(element: T): Boolean {
      return this.scatterSet.contains(element)
   }

   /**
    * An empty collection is contained vacuously; otherwise the first missing element returns
    * false.
    */
   public override fun containsAll(elements: Collection<T>): Boolean {
      if (elements.isEmpty()) {
         return true
      }

      for (element in elements) {
         if (!this.scatterSet.contains(element)) {
            return false
         }
      }

      return true
   }

   public override fun isEmpty(): Boolean {
      return this.scatterSet.isEmpty()
   }

   public override operator fun iterator(): Iterator<T> {
      return iterator {
         val elements = this@ReadOnlyScatterSet.scatterSet.elements
         val metadata = this@ReadOnlyScatterSet.scatterSet.metadata
         // A metadata array of one word gives -1, so there are no groups to scan and nothing is
         // yielded.
         val lastIndex = metadata.size - 2
         if (lastIndex < 0) {
            return@iterator
         }

         var index = 0
         while (true) {
            var slot = metadata[index]
            // Each metadata group holds 8 slot bytes; a byte below 0x80 marks a full slot
            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
               // Every group before the last scans 8 slots; for the last, (index -
               // lastIndex).inv() ushr 31 is 1, giving 7, and iteration then ends. E.g. with
               // lastIndex 2, groups 0 and 1 scan 8 slots and group 2 scans 7.
               val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
               for (slotIndex in 0 until slotCount) {
                  if ((255L and slot) < 128L) {
                     // Slot slotIndex of group index is element index * 8 + slotIndex, e.g. group
                     // 1, slot 3 is element 11.
                     @Suppress("UNCHECKED_CAST")
                     yield(elements[(index shl 3) + slotIndex] as T)
                  }

                  // Shifting right by 8 brings the next slot's byte into the low bits tested
                  // above.
                  slot = slot shr 8
               }

               if (slotCount != 8) {
                  return@iterator
               }
            }

            if (index == lastIndex) {
               return@iterator
            }

            index++
         }
      }
   }
}
