/*
 * Both are empty marker interfaces with no members.
 */
package unnamed

/**
 * Ad configuration core; Listener is told about its changes.
 */
interface AdConfigCore {
    interface Listener
}
