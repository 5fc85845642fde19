/*
 * Shared logger tagged flag, created once with the object.
 */
package unnamed

/** Logs the flagging of items. */
object FlagLog {
    val logger = Logger("flag")
}
