/*
 * Declares three fetch operations that take request data and return untyped results, with the
 * parameter meanings left to implementers.
 */
package unnamed

interface ResponseFactory {
    fun fetchWithParams(flag1: Long, flag2: Boolean, value: String, count: Int, request: Request): Any?
    fun fetchById(flag1: Long, flag2: Boolean, id: Int, request: Request?): Any?
    fun fetchWithCallback(request: RequestData, callback: RequestCallback?): Any?
}
