package flipboard.model

/** Domains and URL rules that decide whether a link opens with Button */
data class ButtonDomainConfig(
    val domains: List<String> = emptyList(),
    private val excludeParams: List<String> = emptyList(),
    private val excludeSubdomains: List<String> = emptyList(),
    private val excludeParamsExceptions: Map<String, List<String>> = emptyMap(),
    val pubRefParam: String? = null,
    val pubRefMapping: Map<String, String> = emptyMap(),
    val requireDisclaimer: Boolean = false
) {
    companion object {
        const val PUB_REF_FALLBACK_KEY = "*"
    }

    /**
     * All three checks must pass: the source domain is listed, the host is not an excluded
     * subdomain, and no query parameter is excluded.
     */
    fun shouldOpenWithButton(
        sourceDomain: String,
        hostName: String,
        queryParameters: Map<String, Collection<String>> = emptyMap()
    ): Boolean = domains.contains(sourceDomain)
        && excludeSubdomains.contains(hostName) == false
        && hasExcludedQueryParameter(queryParameters) == false

    private fun hasExcludedQueryParameter(
        queryParameters: Map<String, Collection<String>>
    ): Boolean = queryParameters.any { (param, values) ->
        // if the current query param is in exceptions
        // and one of its values is on the exception list,
        // don't exclude this instance of the parameter.
        val paramExceptions = excludeParamsExceptions[param]
        // If any value of the parameter is on its exception list, this parameter never counts as
        // excluded, even when it appears in excludeParams.
        if (paramExceptions != null && values.any { v -> paramExceptions.contains(v) }) {
            return@any false
        }

        // otherwise, return true if this parameter should be excluded
        excludeParams.contains(param)
    }
}
