/*
 * Declares a subclass of CancellableToken that adds no members.
 */
package unnamed

class ContentSpecHolder : CancellableToken()
