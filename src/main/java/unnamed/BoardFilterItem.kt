/*
 * Pairs a filter value with whether it includes or excludes.
 */
package unnamed

data class BoardFilterItem(val value: String, val inclusion: InclusionType)

enum class InclusionType { Inclusive, Exclusive }
