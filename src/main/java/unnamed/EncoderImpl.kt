/*
 * A concrete AbstractEncoder with no members of its own, constructed with the argument 0.
 */
package unnamed

class EncoderImpl : AbstractEncoder(0)
