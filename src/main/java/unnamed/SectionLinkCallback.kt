/*
 * Builds a link from a resolved target. If no link results and the flag is set, it uses the host's
 * fallbackLink, then always publishes Resolved, possibly with null.
 */
package unnamed

class SectionLinkCallback(
    private val request: AnnotatedStringBuilder,
    private val host: SectionLinkHost
) : ResultHandler {
    override fun onResult(id: LinkTarget?) {
        val r = request
        val h = host
        var link = if (id != null) {
            buildLink(id, r.text, h.settings)
        } else null

        if (link == null && readFlag(r, BooleanPreferenceKeys.firstFlagKey)) {
            link = h.fallbackLink()
        }
        h.updateState(SectionLinkHost.LinkState.Resolved(link))
    }
}
