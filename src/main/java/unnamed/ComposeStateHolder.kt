package unnamed

/**
 * Keeps the wn8 built for the last layout key and builds a new one when the key changes or the
 * cached one reports that it is stale.
 */
class ComposeStateHolder(
    val layoutConfig: g20,
    val density: uec,
    softWrap: Boolean,
    textStyle: to3,
    resolver: ma5.a,
    i: Int
) {
    /**
     * All of these except softWrap, textStyle and resolver are fixed in init, not taken from the
     * constructor.
     */
    val maxLines: Int
    val minLines: Int
    val softWrap: Boolean
    val spacing: Int
    val measureConstraints: List<g20.c<ko9>>
    val textStyle: to3
    val resolver: ma5.a
    var cachedState: wn8? = null
    var lastKey: s97? = null

    init {
        maxLines = Int.MAX_VALUE
        minLines = 1
        this.softWrap = softWrap
        spacing = 1
        measureConstraints = emptyList()
        this.textStyle = textStyle
        this.resolver = resolver
    }

    fun setLayoutKey(k: s97) {
        var checkState: wn8? = cachedState
        // Rebuilds when nothing is cached, the key differs, or the cached state reports itself
        // stale.
        if (checkState == null || k != lastKey || checkState!!.a()) {
            lastKey = k
            checkState = wn8(
                layoutConfig,
                vec.a(density, k),
                measureConstraints,
                textStyle,
                resolver
            )
        }
        // Written back every call, so the cached state always matches lastKey.
        cachedState = checkState
    }
}
