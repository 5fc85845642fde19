/*
 * Three modes pairing whether annotation arguments are included with whether empty argument lists
 * still get parentheses.
 */
package unnamed

internal enum class AnnotationArgumentsMode(val includeAnnotationArguments: Boolean,
                                            val includeEmptyAnnotationArguments: Boolean) {
    NO_ARGUMENTS(false, false),
    UNLESS_EMPTY(true, false),
    ALWAYS_PARENTHESIZED(true, true)
}
