/*
 * A tree node that is also a ValueProvider and declares no members of its own.
 */
package unnamed

class SerialTaskHolder : ElementTree.Node(), ValueProvider
