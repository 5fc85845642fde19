/*
 * Single-method contract that turns a HandlerRequest into an untyped result, which may be null.
 */
package unnamed

interface RequestHandler {
    fun resolve(request: HandlerRequest): Any?
}
