/*
 * Each holder is built once, from a fixed integer, its content object and false.
 */
package unnamed

// Shared composable lambda instances.
object TransitionSpecs {
    @JvmField
    val ENTER_SPEC = ComposableLambdaHolder(1398299845, PillRowContent(), false)

    @JvmField
    val EXIT_SPEC = ComposableLambdaHolder(-1740523903, TranslucentBoxContent(), false)
}
