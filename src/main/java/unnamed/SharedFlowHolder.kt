/*
 * Exposes one shared ValueSource2 built from ValueFactory(2).
 */
package unnamed

object SharedFlowHolder {
    @JvmField
    val sharedFlow = ValueSource2(
        ValueFactory(2),
    )
}
