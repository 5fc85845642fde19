/*
 * A named argument that also carries a Java class as type.
 */
package unnamed

class TypeReference(name: Name, val type: Class<*>) : NamedArgument(name), ClassArgument
