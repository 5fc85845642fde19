/*
 * Exposes the default Style and Typography as shared constants.
 */
package unnamed

object FeedConstants {
    val DEFAULT_STYLE: Style = Style.Default

    val DEFAULT_TYPOGRAPHY: Typography = Typography.Default

}
