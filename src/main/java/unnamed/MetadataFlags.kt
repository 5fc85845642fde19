/*
 * Checks that a flag spec is a one-bit boolean and builds FlagTree objects. Each tree builder
 * passes a MetadataFlagKeys field, all entries of one flag enum, and those entries' flag values
 * listed in entry order, so index i of the list belongs to entry i.
 */
package unnamed

fun validateBooleanFlag(spec: CarouselSpec) {
    // Throws IllegalArgumentException unless endValue and stepValue are both 1.
    require(spec.endValue == 1 && spec.stepValue == 1) {
        "BooleanFlagDelegate can work only with boolean flags (bitWidth = 1 and value = 1), but $spec was passed"
    }
}

fun collectFlagValues(m: KeyValueStore<*, *>) {
    val field = MetadataFlagKeys.memberKindField
    val entries = MemberKind.entries
    val list = mutableListOf<Any>()
    MemberKind.entries.forEach {
        val flag = it.flag
        list.add(flag)
    }
}

fun <Node> createFlagTree(m: KeyValueStore<Node, Int>): FlagTree<Node, ValueFlag> {
    val field = MetadataFlagKeys.valueFlagField
    val entries = ValueFlag.entries
    val list = ArrayList<Any>()
    ValueFlag.entries.forEach {
        val flag = it.flag
        list.add(flag)
    }
    return FlagTree(m, field, entries, list)
}

fun <Node> createTypeTree(m: KeyValueStore<Node, Int>): FlagTree<Node, TypeFlag> {
    val field = MetadataFlagKeys.typeFlagField
    val entries = TypeFlag.entries

    val list = ArrayList<Any>()
    TypeFlag.entries.forEach {
        val flag = it.flag
        list.add(flag)
    }
    return FlagTree(m, field, entries, list)
}
