/*
 * An immutable pair of float coordinates, exposed as plain Java fields.
 */
package unnamed

class FloatPoint(@JvmField val x: Float, @JvmField val y: Float)
