/*
 * Entry holds one nullable, mutable Runnable, exposed to Java as a plain field.
 */
package unnamed

/**
 * Runs deferred entries, each at most once.
 */
class DeferredRunner {
    class Entry(@JvmField var runnable: Runnable?)
}
