/*
 * Subclass of TypeCapture fixed to the SerializedModel type argument.
 */
package unnamed

class SerializerHolder : TypeCapture<SerializedModel>()
