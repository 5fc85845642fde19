/*
 * Immutable Java-field holder for one constant of any enum.
 */
package unnamed

class EnumValueBox(@JvmField val value: Enum<*>)
