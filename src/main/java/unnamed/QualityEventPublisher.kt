/*
 * Sends each session event through a transport named FIREBASE_APPQUALITY_SESSION, encoded as JSON.
 * The transport is created anew from the provider on every publish.
 */
package unnamed

internal class QualityEventPublisher(
    private val publisher: InstanceProvider<ElementFactory>
) : EventPublisher {
    override fun publish(sessionEvent: SessionEvent) {
        val transport = publisher.get().create(
            "FIREBASE_APPQUALITY_SESSION",
            EncodingType("json"),
            SessionEventEncoder()
        )
        // Queues the event at default priority with no extra product data.
        transport.schedule(
            EventPayload(sessionEvent, EventPriority.DEFAULT, null),
            ScheduleCallback()
        )
    }
}
