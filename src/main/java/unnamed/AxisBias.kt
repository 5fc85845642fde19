/*
 * Holds a single float bias value, fixed at construction.
 */
package unnamed

class AxisBias(val bias: Float)
