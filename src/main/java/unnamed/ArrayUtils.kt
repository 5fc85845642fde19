/*
 * Static helpers for copying, filling, slicing and sorting arrays, plus one coroutine scope per
 * lifecycle. Every copy helper delegates to copyInto with the same offset, start and end meaning,
 * but each takes its parameters in a different order. The mask variants fill in default arguments
 * before calling them. The lifecycleScope getter races with compareAndSet so that concurrent
 * callers settle on a single stored scope.
 */
package unnamed

import java.util.Arrays
import java.util.Comparator
import java.util.concurrent.atomic.AtomicReference

public open class ArrayUtils {

    public companion object {
        @JvmField
        public val INSTANCE: ArrayUtils = ArrayUtils()

        @JvmField
        public val typeRefinerKey: StringLabel<Any?> = StringLabel("KotlinTypeRefiner")

        /**
         * Wraps the array rather than copying it, so later writes to elements show in the returned
         * list.
         */
        @JvmStatic
        public fun collectionAsList(elements: Array<out Any?>): List<Any?> = elements.asList()

        @JvmStatic
        public fun copyBytes(destinationOffset: Int, startIndex: Int, endIndex: Int, from: ByteArray, to: ByteArray) {
            from.copyInto(to, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun copyInts(destinationOffset: Int, startIndex: Int, endIndex: Int, from: IntArray, to: IntArray) {
            from.copyInto(to, destinationOffset, startIndex, endIndex)
        }

        /**
         * Here the source and target come first, unlike copyBytes and copyInts, while the range
         * rules of copyInto still apply.
         */
        @JvmStatic
        public fun copyLongs(from: LongArray, to: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            from.copyInto(to, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        public fun copyObjects(from: Array<Any?>, destinationOffset: Int, to: Array<Any?>, startIndex: Int, endIndex: Int) {
            from.copyInto(to, destinationOffset, startIndex, endIndex)
        }

        /** Variant of [copyInts] whose `mask` bits select the default offset and end index. */
        @JvmStatic
        public fun copyIntsFrom(destinationOffset: Int, endIndex: Int, mask: Int, from: IntArray, to: IntArray) {
            // The start index is always 0. For example, mask 10 (bits 2 and 8) copies all of from
            // into to from index 0, whatever offset and endIndex were passed.
            copyInts(
                if ((mask and 2) != 0) 0 else destinationOffset,
                0,
                if ((mask and 8) != 0) from.size else endIndex,
                from,
                to
            )
        }

        /** Variant of [copyObjects] whose `mask` bits select the default start and end index. */
        @JvmStatic
        public fun copyObjectsFrom(from: Array<Any?>, startIndex: Int, to: Array<Any?>, endIndex: Int, mask: Int) {
            // The destination offset is always 0. Mask 12 (bits 4 and 8) copies the whole source
            // to the front of to.
            copyObjects(
                from,
                0,
                to,
                if ((mask and 4) != 0) 0 else startIndex,
                if ((mask and 8) != 0) from.size else endIndex
            )
        }

        @JvmStatic
        public fun copyOfRangeBytes(fromIndex: Int, from: ByteArray, toIndex: Int): ByteArray {
            // Arrays.copyOfRange pads past the source end, so without this check a size of 5 and a
            // toIndex of 7 would return two extra zero bytes.
            checkToIndex(toIndex, from.size)
            return Arrays.copyOfRange(from, fromIndex, toIndex)
        }

        @JvmStatic
        public fun copyOfRangeObjects(from: Array<Any?>, fromIndex: Int, toIndex: Int): Array<Any?> {
            checkToIndex(toIndex, from.size)
            return Arrays.copyOfRange(from, fromIndex, toIndex)
        }

        /** Ensures that `toIndex` is not larger than `size`. */
        @JvmStatic
        public fun checkToIndex(toIndex: Int, size: Int) {
            // A toIndex equal to size is accepted. fromIndex is left for Arrays.copyOfRange to
            // check.
            if (toIndex <= size) {
                return
            }
            Failures.raise("toIndex ($toIndex) is greater than size ($size).")
        }

        @JvmStatic
        public fun fillNullRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            Arrays.fill(array, fromIndex, toIndex, null)
        }

        @JvmStatic
        public fun fillLongs(array: LongArray, value: Long) {
            val size = array.size
            Arrays.fill(array, 0, size, value)
        }

        @JvmStatic
        public fun fillNulls(array: Array<Any?>) {
            fillNullRange(array, 0, array.size)
        }

        /**
         * Returns lifecycle scope ([LifecycleBoundScope]) attached to this [LifecycleHolder] or creates a new one.
         * Each call to [lifecycleScope] returns the same [LifecycleBoundScope] for the same [LifecycleHolder].
         */
        @JvmStatic
        public val LifecycleHolder.lifecycleScope: LifecycleBoundScope
            @Suppress("UNCHECKED_CAST")
            get() {
                val lifecycle = this.lifecycle
                val scopeHolder = lifecycle.scopeRef
                // Loops until a scope is stored: each pass either returns an existing scope or
                // builds a candidate and races to install it.
                while (true) {
                    val existing = (scopeHolder.ref as AtomicReference<Any?>).get() as LifecycleBoundScope?
                    if (existing != null) {
                        return existing
                    }
                    val job = Jobs.supervisorJob()
                    val context = ScopeContext.Defaults.INSTANCE.combine(job, MainDispatchers.main.immediate())
                    val newScope = LifecycleBoundScope(lifecycle, context)
                    val reference = scopeHolder.ref as AtomicReference<Any?>
                    do {
                        // Only the caller whose compareAndSet wins launches ScopeRegistration and
                        // returns its scope. A losing candidate is dropped without being launched.
                        if (reference.compareAndSet(null, newScope)) {
                            Coroutines.launch(newScope, MainDispatchers.main.immediate(), null, ScopeRegistration(newScope, null), 2)
                            return newScope
                        }
                    } while (reference.get() == null)
                }
            }

        @JvmStatic
        public fun sortArray(array: Array<Any?>, comparator: Comparator<Any?>) {
            // Arrays with zero or one element are left untouched, so the comparator is never
            // called for them.
            if (array.size > 1) Arrays.sort(array, comparator)
        }
    }
}
