/*
 * Represents a set of descriptor kinds as an int bit mask, optionally paired with exclusion rules,
 * and tests other masks against it. The constructor clears every bit that any exclusion fully
 * removes, so equality, hashing and accepts all see the reduced mask. The companion defines
 * single-bit constants and preset filters, then reflects over the public static fields to collect
 * names for toString. Those name lists are declared last, so every field they read already holds
 * its value.
 */
package unnamed

import java.lang.reflect.Modifier
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindExclude

public class DescriptorKindFilter(kindMask: Int, public val excludedKinds: List<DescriptorKindExclude>) {
    public val kindMask: Int

    /**
     * Example: a mask of 7 with one exclusion whose fully excluded kinds are 2 ends as 7 and not
     * 2, which is 5.
     */
    init {
        // Kinds that an exclusion removes completely are dropped from the mask.
        var mask = kindMask
        for (exclusion in excludedKinds) {
            mask = mask and exclusion.fullyExcludedDescriptorKinds.inv()
        }
        this.kindMask = mask
    }

    public constructor(kindMask: Int) : this(kindMask, emptyList())

    /**
     * True when any bit overlaps, not only when all do, so a filter of 1 accepts 3.
     */
    public fun accepts(i: Int): Boolean {
        return (this.kindMask and i) != 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same class, so a subclass instance never compares equal.
        val c = other?.javaClass
        if (DescriptorKindFilter::class.java != c) {
            return false
        }
        if (excludedKinds != (other as DescriptorKindFilter).excludedKinds) {
            return false
        }
        return kindMask == other.kindMask
    }

    override fun hashCode(): Int {
        return excludedKinds.hashCode() * 31 + kindMask
    }

    /**
     * Prefers the name of a preset whose mask matches exactly, so 48 gives SIXTEEN_OR_THIRTY_TWO.
     * Otherwise it joins, with " | ", the names of the single-bit fields that the mask accepts.
     */
    override fun toString(): String {
        val bitFlags =
            namedMasks.firstOrNull { it.mask == kindMask }
                ?.name
                ?: singleBitFlags
                    .mapNotNull { if (accepts(it.mask)) it.name else null }
                    .joinToString(" | ")
        return "DescriptorKindFilter($bitFlags, $excludedKinds)"
    }

    public companion object {
        @JvmField
        public var nextBit: Int = 1

        @JvmField
        public val BIT_ONE: Int = nextBit

        @JvmField
        public val BIT_TWO: Int = BIT_ONE shl 1

        @JvmField
        public val BIT_FOUR: Int = BIT_ONE shl 2

        @JvmField
        public val BIT_EIGHT: Int = BIT_ONE shl 3

        @JvmField
        public val BIT_SIXTEEN: Int = BIT_ONE shl 4

        @JvmField
        public val BIT_THIRTY_TWO: Int = BIT_ONE shl 5

        init {
            nextBit = BIT_ONE shl 7
        }

        /**
         * All six low bits set: 64 minus 1 is 63.
         */
        @JvmField
        public val ALL_BITS: Int = (BIT_ONE shl 6) - 1

        @JvmField
        public val FIRST_THREE_BITS: Int = BIT_ONE or BIT_TWO or BIT_FOUR

        @JvmField
        public val ALL: DescriptorKindFilter = DescriptorKindFilter(ALL_BITS)

        @JvmField
        public val SIXTEEN_OR_THIRTY_TWO: DescriptorKindFilter = DescriptorKindFilter(BIT_SIXTEEN or BIT_THIRTY_TWO)

        init {
            DescriptorKindFilter(BIT_ONE)
            DescriptorKindFilter(BIT_TWO)
            DescriptorKindFilter(BIT_FOUR)
        }

        @JvmField
        public val FIRST_THREE: DescriptorKindFilter = DescriptorKindFilter(FIRST_THREE_BITS)

        init {
            DescriptorKindFilter(BIT_EIGHT)
        }

        @JvmField
        public val BIT_SIXTEEN_ONLY: DescriptorKindFilter = DescriptorKindFilter(BIT_SIXTEEN)

        @JvmField
        public val BIT_THIRTY_TWO_ONLY: DescriptorKindFilter = DescriptorKindFilter(BIT_THIRTY_TWO)

        init {
            DescriptorKindFilter(BIT_TWO or BIT_SIXTEEN or BIT_THIRTY_TWO)
        }

        // Names of the public static filters, looked up by their mask.
        @JvmField
        public val namedMasks: ArrayList<NamedFlag> =
            DescriptorKindFilter::class
                .java.fields
                .filter { Modifier.isStatic(it.modifiers) }
                .mapNotNullTo(ArrayList()) { field ->
                    (field.get(null) as? DescriptorKindFilter)?.let { NamedFlag(it.kindMask, field.name) }
                }

        // Names of the public static int fields that hold a single bit.
        @JvmField
        public val singleBitFlags: ArrayList<NamedFlag> =
            DescriptorKindFilter::class
                .java
                .fields
                .filter { Modifier.isStatic(it.modifiers) }
                .filter { it.type == Int::class.javaPrimitiveType }
                .mapNotNullTo(ArrayList()) { field ->
                    val theFlag = field.get(null) as Int
                    // -x and x keeps only the lowest set bit, so this holds just for powers of two
                    // and zero. For 63 the result is 1, so the field is skipped.
                    if (theFlag == (-theFlag and theFlag)) {
                        NamedFlag(theFlag, field.name)
                    } else {
                        null
                    }
                }

        public class NamedFlag(val mask: Int, val name: String)
    }
}
