/*
 * Reports readiness and fetches items between a start and an end.
 */
package unnamed

interface ValueRangeSource {
  fun isReady(): Boolean

  fun fetch(start: Long, end: Long): Receipt<RangeItem>
}
