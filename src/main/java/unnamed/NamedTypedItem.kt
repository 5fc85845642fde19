/*
 * A declaration with a name, an annotated type and a value check.
 */
package unnamed

interface NamedTypedItem : Declaration {
  val name: NameWrapper
  val type: AnnotatedType
  fun hasValue(): Boolean
}
