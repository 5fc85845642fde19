/*
 * Formats a label as "position N: 'label'", calling the label provider on each call, and returns
 * the StringBuilder itself rather than a String.
 */
package unnamed

object PositionFormatter : Function1<LazyLabel, Any?> {
    override fun invoke(it: LazyLabel): Any {
        return StringBuilder()
            .append("position ")
            .append(it.index)
            .append(": '")
            .append(it.labelProvider()).append('\'')
    }
}
