/*
 * Holds one nullable value, read by Java as a plain field.
 */
package unnamed

class ValueBox(@JvmField val value: Any?)
