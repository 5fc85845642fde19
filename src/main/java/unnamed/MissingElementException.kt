/*
 * A NoSuchElementException subtype constructed with only a message.
 */
package unnamed

import java.util.NoSuchElementException

class MissingElementException(s: String) : NoSuchElementException(s)
