package unnamed

/**
 * JvmField exposes these to Java as static fields, not getters.
 */
@JvmField
val GET_FIRST: SymbolName = SymbolName.identifier("getFirst")

@JvmField
val GET_LAST: SymbolName = SymbolName.identifier("getLast")
