/*
 * entriesByKind is built once in init from the constructor's list, and matchKindWithArity scans
 * only the list for the requested package, testing each entry's className as a case-sensitive
 * prefix. ALL holds a shared registry of the four function-class kinds.
 */
package unnamed

/**
 * Groups [entries] by package and recognizes class names made of an entry's prefix followed by an arity.
 */
class PrefixRegistry(val entries: List<ClassIdBase>) {
    /**
     * Keyed by packageName; each list keeps the order of entries, so earlier entries win when
     * prefixes overlap.
     */
    val entriesByKind: LinkedHashMap<NodePath, MutableList<ClassIdBase>> = LinkedHashMap()

    init {
        for (entry in entries) {
            entriesByKind.getOrPut(entry.packageName, { mutableListOf() }).add(entry)
        }
    }

    class KindWithArity(val kind: ClassIdBase, val arity: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            return other is KindWithArity && kind == other.kind && arity == other.arity
        }

        override fun hashCode(): Int {
            return (31 * kind.hashCode()) + arity.hashCode()
        }

        override fun toString(): String {
            return "KindWithArity(kind=$kind, arity=$arity)"
        }
    }

    /**
     * With an entry whose className is Function, Function12 yields arity 12, plain Function
     * matches nothing because no digits follow, and Function1x abandons that entry and tries the
     * next one.
     */
    fun matchKindWithArity(packageName: NodePath, className: String): KindWithArity? {
        val entries = entriesByKind[packageName] ?: return null
        entries@ for (entry in entries) {
            if (className.startsWith(entry.className, false)) {
                val arityStr = className.substring(entry.className.length)
                var arity: Int? = null
                for (c in arityStr) {
                    // Subtracting chars gives an Int, so any non-digit falls outside 0..9.
                    val digit = c - '0'
                    if (digit !in 0..9) continue@entries
                    arity = arity?.let { it * 10 + digit } ?: digit
                }
                arity ?: continue@entries
                return KindWithArity(entry, arity = arity)
            }
        }
        return null
    }

    companion object {
        /**
         * JvmField exposes ALL to Java callers as a plain static field.
         */
        @JvmField
        val ALL: PrefixRegistry = PrefixRegistry(
            listOf(
                ClassIdBase.FunctionClass.instance,
                ClassIdBase.SuspendFunctionClass.instance,
                ClassIdBase.KFunctionClass.instance,
                ClassIdBase.KSuspendFunctionClass.instance
            )
        )
    }
}
