/*
 * A payload variant that carries no data.
 */
package unnamed

class EmptyPayload : PayloadBase()
