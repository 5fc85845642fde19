package unnamed

class NestedRtcNode(
    val rtc: RtcValue? = null,
    val outerArray: List<RtcValue?> = emptyList(),
    val version: String? = null
) {
    // Built only when a version is set: the same node with every value normalized and no version
    val normalized: NestedRtcNode? =
        if (version != null) {
            NestedRtcNode(rtc?.normalized(), outerArray.map { it?.normalized() })
        } else {
            null
        }
}
