/*
 * Empty class with no state or members; instances differ only by identity.
 */
package unnamed

class LayoutReference
