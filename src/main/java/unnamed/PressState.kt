/*
 * Two-state enum, internal to the module, for whether something is pressed.
 */
package unnamed

internal enum class PressState { Idle, Pressed }
