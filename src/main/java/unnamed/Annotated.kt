/*
 * Declares a read-only list of annotations that implementing types expose.
 */
package unnamed

import java.lang.annotation.Annotation

public interface Annotated {
    public val annotations: List<Annotation>
}
