/*
 * Stateless class that plain Java serialization can write and read.
 */
package unnamed

import java.io.Serializable

class EmptySerializable : Serializable
