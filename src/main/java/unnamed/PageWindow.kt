/*
 * Page window of size items from startIndex; bound violations are reported to te6.a.
 */
package unnamed

internal class PageWindow<T>(
    val startIndex: Int,
    val size: Int,
    val source: cf7
) {
    init {
        if (startIndex < 0) {
            te6.a("startIndex should be >= 0")
        }
        if (size <= 0) {
            te6.a("size should be > 0")
        }
    }
}
