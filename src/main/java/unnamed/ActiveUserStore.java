/*
 * Stores the active user through the EventStorage held in tagStack, keeping a JSON blob under
 * "active_user_data" and a user map under "active_user". Reads of the blob fall back to an empty
 * object. flush removes the user map, resets the blob to "{}" and replaces the saved failed events
 * with an empty array.
 */
package unnamed;

import android.text.TextUtils;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActiveUserStore extends StoreBase {
    @Override
    public final void writeJson(JSONObject jSONObject) {
        ((EventStorage) this.tagStack).putString("active_user_data", jSONObject.toString());
    }

    @Override
    public final void flush() {
        EventStorage storage = (EventStorage) this.tagStack;
        ((KeyValueStorage) storage.prefs).remove("active_user");
        storage.putString("active_user_data", "{}");
        storage.saveFailedEvents(new JSONArray());
    }

    @Override
    public final JSONObject currentJsonObject() throws JSONException {
        String string = ((KeyValueStorage) ((EventStorage) this.tagStack).prefs).getString("active_user_data");
        // An empty or malformed stored value is replaced by "{}", so the JSONObject constructor
        // below only gets text that passed the validity check.
        if (TextUtils.isEmpty(string) || !JsonUtils.isValidJson(string)) {
            string = "{}";
        }
        return new JSONObject(string);
    }

    @Override
    public final HashMap getDefaultMap() {
        return JsonUtils.parseToMap(((KeyValueStorage) ((EventStorage) this.tagStack).prefs).getString("active_user"));
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final boolean isInlineValue() {
        HashMap defaultMap = getDefaultMap();
        // Both userId and userEmail must be non-empty; a map holding only one of them gives false.
        return !TextUtils.isEmpty((String) defaultMap.get("userId")) && !TextUtils.isEmpty((String) defaultMap.get("userEmail"));
    }

    public ActiveUserStore(Object obj) {
        super(obj);
    }
}
