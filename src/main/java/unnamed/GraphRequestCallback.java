package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequestCallback implements com.facebook.f.b {

    public final ArrayList entries;

    public GraphRequestCallback(ArrayList arrayList) {
        this.entries = arrayList;
    }

    @Override // com.facebook.f.b
    public final void b(com.facebook.j response) {
        ArrayList list = this.entries;
        try {
            // Entries are processed only when there is no error, a body is present, and success is
            // true.
            if (response.c_3 == null) {
                JSONObject jSONObject = response.d;
                if (jSONObject != null) {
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
