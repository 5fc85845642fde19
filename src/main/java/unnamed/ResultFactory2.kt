/*
 * Contract for building a ProviderHolder from a BuildRequest.
 */
package unnamed

interface ResultFactory2 {

    fun buildResult(request: BuildRequest): ProviderHolder
}
