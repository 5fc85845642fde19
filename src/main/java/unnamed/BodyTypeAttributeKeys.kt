/*
 * Holds a single typed attribute key whose values are TypeInfo instances.
 */
package unnamed

object BodyTypeAttributeKeys {
    val bodyTypeAttributeKey = AttributeKey<TypeInfo>("BodyTypeAttributeKey")
}
