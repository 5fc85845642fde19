/*
 * A frame that can point to its caller's frame, forming a chain that ends at null.
 */
package unnamed

interface CallerFrame {
    val callerFrame: CallerFrame?
}
