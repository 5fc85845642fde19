/*
 * Declares one interception step over values, request, handler and next step.
 */
package unnamed

interface RequestInterceptor {
    fun execute(values: Map<*, *>, request: InterceptedRequest, handler: RequestPipeline.Handler, next: NextStep): Any
}
