/*
 * Holds one mutable boolean, false at first, read and written directly.
 */
package flipboard.service

/** A flag that one step of a stream sets for a later step of the same run. */
class BooleanTask {
    var value = false
}
