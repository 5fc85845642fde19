/*
 * Keeps an anonymous user's data as a JSON string under the key "anon_user_data" and reads an id
 * map stored under "anon_user_id_map", all through the AnalyticsStore held in the inherited
 * tagStack field. Writes go through putString on that store, while reads go through its
 * KeyValueStorage.
 */
package unnamed;

import java.util.Objects;
import android.text.TextUtils;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnonymousUserStore extends TagEncoder {
    @Override
    public final void writeJson(JSONObject jsonObject) {
        ((AnalyticsStore) this.tagStack).putString("anon_user_data", jsonObject.toString());
    }

    @Override
    public final void flush() {
    }

    @Override
    public final JSONObject currentJsonObject() throws JSONException {
        KeyValueStorage keyValueStorage = (KeyValueStorage) ((AnalyticsStore) this.tagStack).storage;
        String string = keyValueStorage.getString("anon_user_data");
        // Missing, empty or non-object text falls back to "{}", so a corrupted entry yields an
        // empty object instead of a parse failure.
        if (TextUtils.isEmpty(string) || !ErrorReporter3.isJsonObject(string)) {
            string = "{}";
        }
        return new JSONObject(string);
    }

    @Override
    public final HashMap getDefaultMap() {
        KeyValueStorage keyValueStorage = (KeyValueStorage) ((AnalyticsStore) this.tagStack).storage;
        return ErrorReporter3.parseMap(keyValueStorage.getString("anon_user_id_map"));
    }

    @Override
    public final boolean isAnonymous() {
        return true;
    }

    @Override
    public final boolean hasEmptyUserId() {
        // A missing userId gives null and so false; only a stored empty string returns true.
        return Objects.equals((String) getDefaultMap().get("userId"), "");
    }

    public AnonymousUserStore(Object store) {
        super(store);
    }
}
