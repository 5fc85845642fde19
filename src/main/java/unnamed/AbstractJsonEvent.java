/*
 * TrackedEvent that carries a tag set, a JSON payload and a timestamp. Tags are copied into a new
 * HashSet, so a null set throws NullPointerException, while the payload is kept by reference.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class AbstractJsonEvent extends TrackedEvent {
    public final HashSet<String> tags;
    public final JSONObject payload;
    public final long timestamp;

    public AbstractJsonEvent(TrackedEvent.Kind kind, HashSet<String> tags, JSONObject payload, long timestamp) {
        super(kind);
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
