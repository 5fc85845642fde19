/*
 * Lifecycle observer that overrides nothing, so each callback keeps DefaultLifecycleObserver's
 * empty default.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

class NoOpTuningHandler : DefaultLifecycleObserver
