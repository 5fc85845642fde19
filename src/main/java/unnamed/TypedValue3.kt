/*
 * A value element that also exposes its annotated type.
 */
package unnamed

public interface TypedValue3 : ValueElement {
    public val type: AnnotatedType
}
