/*
 * Impression event that passes its PerfResult to the PerfImpressionEvent constructor.
 */
package unnamed

public data class ApsMetricsPerfImpressionFiredEvent(
    override val result: PerfResult
) : PerfImpressionEvent(result = result)
