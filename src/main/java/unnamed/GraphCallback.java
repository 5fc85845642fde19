package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphCallback implements com.facebook.f.b {
    public final GraphRequestOwner owner;

    public GraphCallback(GraphRequestOwner owner) {
        this.owner = owner;
    }

    @Override // com.facebook.f.b
    public final void b(com.facebook.j response) {
        GraphRequestOwner dialog = this.owner;
        try {
            // Only error-free responses with success true reach the handler; missing keys and bad
            // JSON are silently dropped.
            if (response.c_3 == null) {
                JSONObject obj = response.d;
                if (obj != null && obj.getBoolean("success")) {
                    GraphSuccessHandler.onSuccess(dialog.state);
                }
            }
        } catch (JSONException e) {
            // ignore
        }
    }
}
