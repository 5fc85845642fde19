/*
 * Both fields are public and mutable; hasNewUserId starts false.
 */
package unnamed

/** What the user metadata of one feed response reported: a state revision (0: none) or a new user id. */
class UserStateUpdate(@JvmField var revision: Int) {
    @JvmField var hasNewUserId = false
}
