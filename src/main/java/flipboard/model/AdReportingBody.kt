/*
 * Holds one ad's descriptive, link and identifier fields as nullable strings, so any of them may
 * be absent; the companion holds two server names.
 */
package flipboard.model

data class AdReportingBody(
    val title: String?,
    val summary: String?,
    val advertiser: String?,
    val network: String?,
    val imageURL: String?,
    val clickURL: String?,
    val impressionURL: String?,
    val itemType: String?,
    val server: String?,
    val flintAdId: String?,
    val flintOrderId: String?,
    val gamUnitID: String?,
    val templateId: String?,
    val lineItemID: String?,
    val creativeId: String?,
    val gamResponseId: String?,
) {
    companion object {
        /**
         * Plain string constants: server is an unchecked String, so other values are not rejected.
         */
        const val SERVER_FLINT = "flint"
        const val SERVER_GAM = "gam"
    }
}
