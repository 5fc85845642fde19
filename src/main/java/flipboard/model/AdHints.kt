/*
 * Returns the first unit whose type is dfp and whose unit_id is non-blank, or null if there is
 * none.
 */
package flipboard.model

import unnamed.BaseModel

class AdHints : BaseModel() {

	var units: List<AdUnit> = emptyList()

	fun getGamAdUnit(): AdUnit? {
		for (adUnit in units) {
			if (adUnit.type == "dfp") {
				if (!adUnit.unit_id.isNullOrBlank()) {
					return adUnit
				}
			}
		}
		return null
	}
}
