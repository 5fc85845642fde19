/*
 * Holds one process-wide flag in a singleton; it is false at every process start.
 */
package unnamed

/** Whether the last sign-up or SSO login landed on an account that already existed. */
object SignupState {
    var existingUser = false
}
