/*
 * Gives access to a settings object holding one mutable boolean flag.
 */
package unnamed

/**
 * Owns the settings whose flag ResetFlag clears.
 */
interface ResetTarget {
    fun settings(): Settings

    interface Settings {
        var flag: Boolean
    }
}
