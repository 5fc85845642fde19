/*
 * A single global switch that stays off until something sets it true.
 */
package unnamed

/** Whether FLog events are recorded; read from the settings at startup and switched in the FLog settings. */
object FloggingConfig {
    @JvmField var enabled = false
}
