/*
 * Symbol names for the getFirst and getLast accessors, exposed as fields.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name as SymbolName

@JvmField
val GET_FIRST: SymbolName = SymbolName.identifier("getFirst")

@JvmField
val GET_LAST: SymbolName = SymbolName.identifier("getLast")
