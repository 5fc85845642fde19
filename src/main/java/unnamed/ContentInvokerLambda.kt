/*
 * Holds the arguments of one ContentComposables.content call so the call can be replayed later as
 * a (ComposeContext, Int) function.
 */
package unnamed

class ContentInvokerLambda(
    val enabled: Boolean,
    val interactionSource: InteractionSourceHandle,
    val indication: BaseHolder,
    val shape: ShapeSpec,
    val contentDescription: String,
    val onClick: ClickHandler,
    val changedFlags: Int
) : (ComposeContext, Int) -> Unit {

    // Re-runs the content with the stored changed flags, forcing the lowest bit on.
    override fun invoke(composer: ComposeContext, changed: Int) {
        // The changed argument of invoke is not used; the stored changedFlags are, so for example
        // 6 becomes 7 before ChangedFlags.update.
        ContentComposables.content(
            enabled,
            interactionSource,
            indication,
            shape,
            contentDescription,
            onClick,
            composer,
            ChangedFlags.update(changedFlags or 1)
        )
    }
}
