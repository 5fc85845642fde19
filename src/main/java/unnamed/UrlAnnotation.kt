package unnamed

/**
 * Data class for url annotations.
 */
@KeepAnnotation
data class UrlAnnotation(val url: String) : AnnotationSet.Annotation2
