/*
 * Pairs a name, passed to NamedElement, with a nullable value of any type.
 */
package unnamed

class TypedValue4(name: NameWrapper, val value: Any?) : NamedElement(name), Named
