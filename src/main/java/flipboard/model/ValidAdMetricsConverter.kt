/*
 * Maps ad metric values to ValidAdMetrics, carrying over only tap_to_expand.
 */
package flipboard.model

import unnamed.ValidAdMetrics

fun AdMetricValues.toValidAdMetrics(): ValidAdMetrics {
    return ValidAdMetrics(
        tapToExpand = this.tap_to_expand
    )
}
