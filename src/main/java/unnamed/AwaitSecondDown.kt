package unnamed

/**
 * Waits up to the double-tap timeout for another down and returns null if none arrives in time.
 */
private suspend fun AwaitPointerEventScope.awaitSecondDown(
    firstDown: PointerInputChange
): PointerInputChange? = withTimeoutOrNullPointer(viewConfiguration.doubleTapTimeoutMillis) {
    viewConfiguration
    // a second down must come at least 40 ms after the first one
    val minUptime = firstDown.uptimeMillis + 40L
    var change: PointerInputChange

    // Downs closer than 40 ms to the first are skipped and the wait goes on.
    do {
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    change
}
