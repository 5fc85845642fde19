/*
 * Holds a factory function that maps an optional value to an optional result.
 */
package unnamed

class FactoryHolder(val factory: (Any?) -> Any?)
