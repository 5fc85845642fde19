/*
 * Memberless class annotated @Keep so code shrinking keeps it.
 */
package unnamed

import androidx.annotation.Keep

@Keep
public class OptInMarker
