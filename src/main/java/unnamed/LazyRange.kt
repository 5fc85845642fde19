package unnamed

/** Holds the index range around the 30-item window that contains [initialIndex]. */
internal class LazyRange(initialIndex: Int) : LazyValue2<EmptyIntRange> {
    private val state: MutableState2<EmptyIntRange>
    var index: Int

    init {
        // Example: initialIndex 75 gives windowStart 60 and the range 0..190, since 60 - 100 is
        // clamped to 0.
        val windowStart = initialIndex / 30 * 30
        state = MutableState2(
            CacheSizeCalculator.range(maxOf(windowStart - 100, 0), windowStart + 130),
            StructuralEqualityPolicy.STRUCTURAL
        )
        index = initialIndex
    }

    override val value: EmptyIntRange
        get() = state.value

    object LazyRangeFactory{

    }
}
