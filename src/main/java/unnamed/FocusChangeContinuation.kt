/*
 * Sends the owner's interaction source an end signal paired with the given begin signal, if a
 * source exists.
 */
package unnamed

suspend fun focusChangeContinuation(owner: HostActivity, interaction: FocusSignal.Begin) {
    val source = owner.interactionSource
    if (source != null) {
        val endSignal = FocusSignal.End(interaction)
        source.fetch(endSignal)
    }
}
