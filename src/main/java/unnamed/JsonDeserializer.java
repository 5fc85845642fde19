/*
 * Builds a Snapshot from a JSON object within a parse context, and may throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDeserializer {
    Snapshot deserialize(ParseContext context, JSONObject json) throws JSONException;
}
