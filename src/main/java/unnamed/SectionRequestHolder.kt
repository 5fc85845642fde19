/*
 * Rx consumer that submits a magazine edit event for a section whenever its source emits.
 */
package unnamed

import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent.EventDataType
import flipboard.toolbox.usage.UsageEvent.MethodEventData
import io.reactivex.rxjava3.functions.Consumer

/** Reports a successful magazine edit of [section]. */
class SectionRequestHolder(
    private val section: Section,
    private val type: EventDataType,
    private val method: MethodEventData,
    private val navFrom: String
) : Consumer<Any> {
    /**
     * The emitted value itself is ignored; each emission submits one event.
     */
    override fun accept(result: Any) = submitEditEvent(section, type, method, navFrom, 1)
}
