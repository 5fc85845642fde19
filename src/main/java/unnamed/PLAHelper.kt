/*
 * initialize has an empty body, so calling it changes nothing.
 */
package unnamed

/**
 * The first start-up step of FlipboardApplication.onCreate. Nothing in the app says what it sets up
 * (no caller reads a result, no setting or string names it), so here it sets up nothing.
 */
object PLAHelper {
    fun initialize() {}
}
