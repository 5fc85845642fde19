/*
 * Captures the generic type Map<String, ArrayList<DefaultSectionInfo>> as a Gson TypeToken, so
 * Gson can deserialize into that full type despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import flipboard.model.DefaultSectionInfo;

import java.util.ArrayList;
import java.util.Map;

class DefaultSectionInfoMapTypeToken
extends TypeToken<Map<String, ArrayList<DefaultSectionInfo>>> {
    public DefaultSectionInfoMapTypeToken() {}
}
