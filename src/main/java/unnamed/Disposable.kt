/*
 * Implementations decide what dispose frees and how repeated calls behave.
 */
package unnamed

/**
 * A handle whose dispose releases what it holds.
 */
interface Disposable {
    fun dispose()
}
