/*
 * Declares a single method that loads stored configuration in a given LoadMode, returning an
 * untyped result.
 */
package unnamed

/**
 * Loads the stored configuration in the given mode.
 */
interface ConfigStore {
    fun load(mode: LoadMode): Any?
}
