/*
 * An IOException subtype that carries only a message and no cause.
 */
package unnamed

import java.io.IOException

class ReadException(message: String) : IOException(message)
