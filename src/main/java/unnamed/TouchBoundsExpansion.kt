package unnamed

class TouchBoundsExpansion {
    /**
     * The insets are fixed constants, so any two instances compare equal.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        } else {
            other is TouchBoundsExpansion &&
                    FloatUtils.isEqual(10f, 10f) &&
                    FloatUtils.isEqual(40f, 40f) &&
                    FloatUtils.isEqual(10f, 10f) &&
                    FloatUtils.isEqual(40f, 40f)
        }

    override fun hashCode(): Int {
        // Hash is mixed in the same order as the fields in toString, so it stays consistent with
        // equals.
        val result = HashMix.combine(40f, HashMix.combine(10f, HashMix.combine(40f, 10f.hashCode() * 31, 31), 31), 31)
        return true.hashCode() + result
    }

    override fun toString(): String =
        "DpTouchBoundsExpansion(start=${FloatUtils.toDpString(10f)}, top=${FloatUtils.toDpString(40f)}, end=${FloatUtils.toDpString(10f)}, bottom=${FloatUtils.toDpString(40f)}, isLayoutDirectionAware=true)"
}
