/*
 * Holds a host and config and collects entries, each wrapping a hook and an optional block, in the
 * order addEntry is called.
 */
package unnamed

public class PluginContainer<PluginConfig : Any>(
    key: gf0<sp1<PluginConfig>>,
    public val host: w16,
    public val config: PluginConfig
) {
    public val entries = arrayListOf<Any>()
    public val state = op1(0)

    public fun addEntry(
        hook: kp1,
        block: f3c?
    ) {
        val entry = xz5(
            hook,
            block
        )
        entries += entry
    }
}
