/*
 * A subtype of AppException that carries only a message and adds no state or behavior of its own.
 */
package unnamed

class ApiException(message: String) : AppException(message)
