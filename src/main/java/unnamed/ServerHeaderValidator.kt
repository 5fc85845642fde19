/*
 * Rx consumer that throws IllegalStateException for responses that have neither expected server
 * header. It also holds a shared header converter pair and a helper that chains a RequesterElement
 * onto a modifier.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

object ServerHeaderValidator : Consumer<ApiResponse> {

    @JvmField
    val headerConverter = ConverterPair(HeaderForwardConverter(), HeaderReverseConverter(1))

    /**
     * The RequesterElement is appended after the modifier's existing elements.
     */
    @JvmStatic
    fun attachRequester(modifier: Modifier, requester: Requester): Modifier =
        modifier.then(RequesterElement(requester))

    override fun accept(response: ApiResponse) {
        // Fails when the response carries neither of the expected server headers
        if (!response.rawResponse.headers.names().contains("X-Flipboard-Server")
            && !response.rawResponse.headers.names().contains("x-amz-meta-flipboard")
        ) {
            error("Response does not have Northwind headers, must have been captured by a login screen on the network")
        }
    }
}
