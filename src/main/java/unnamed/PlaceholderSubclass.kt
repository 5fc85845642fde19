/*
 * Declares no members and inherits all behaviour from PlaceholderBase.
 */
package unnamed

class PlaceholderSubclass : PlaceholderBase()
