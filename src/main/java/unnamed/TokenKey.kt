package unnamed

/**
 * Names a token kind, e.g. the resume token.
 */
class TokenKey(@JvmField val name: String)
