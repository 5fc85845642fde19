/*
 * Keeps a foreground flag current in two ways: onForegroundChanged stores whatever value a
 * listener callback delivers, and refresh pulls the tracker's inForeground on demand. Callers
 * share one instance through the companion.
 */
package unnamed

/** Follows whether the app is in the foreground, through [foregroundTracker], for the measurement SDK. */
class OmidLifecycle : ForegroundDetector.ForegroundListener {
    val foregroundTracker = ForegroundDetector()
    var started = false
    var foreground = false

    override fun onForegroundChanged(z: Boolean) {
        foreground = z
    }

    /** Takes the tracker's current state. */
    fun refresh() {
        foreground = foregroundTracker.inForeground
    }

    companion object {
        val instance = OmidLifecycle()
    }
}
