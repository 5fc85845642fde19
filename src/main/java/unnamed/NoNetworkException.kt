/*
 * An IOException with no message or cause; its type alone marks the failure.
 */
package unnamed

import java.io.IOException

class NoNetworkException : IOException()
