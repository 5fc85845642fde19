package unnamed

object Defaults {
    @JvmField
    val initialValue: Int

    init {
        // Both calls run only once, when the object is first used.
        initialValue = 0
        // results are not kept
        ColorPacker.fromArgb(4284900966L)
        Dimensions.dp(3)
    }
}
