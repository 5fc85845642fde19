/*
 * Graph request callback that passes each pending entry's value to EntryProcessor.process, but
 * only when the response has no error, a JSON body and a true success field.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequestCallback implements com.facebook.GraphRequest.Callback {

    public final ArrayList entries;

    public GraphRequestCallback(ArrayList arrayList) {
        this.entries = arrayList;
    }

    @Override
    public final void onCompleted(com.facebook.GraphResponse response) {
        ArrayList list = this.entries;
        try {
            if (response.getError() == null) {
                JSONObject jSONObject = response.getJSONObject();
                if (jSONObject != null) {
                    // getBoolean throws JSONException when success is missing or not a boolean;
                    // the exception is caught below and no entry is processed.
                    if (jSONObject.getBoolean("success")) {
                        for (PendingEntry entry : (ArrayList<PendingEntry>) list) {
                            EntryProcessor.process(entry.value);
                        }
                    }
                }
            }
        } catch (JSONException unused) {
        }
    }
}
