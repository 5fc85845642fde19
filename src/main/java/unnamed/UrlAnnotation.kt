package unnamed

import androidx.annotation.Keep

/**
 * Data class for url annotations.
 */
@Keep
data class UrlAnnotation(val url: String) : Annotation2
