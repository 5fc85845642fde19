/*
 * Handles the result of a Graph request for its owner.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphCallback implements com.facebook.GraphRequest.Callback {
    public final GraphRequestOwner owner;

    public GraphCallback(GraphRequestOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompleted(com.facebook.GraphResponse response) {
        GraphRequestOwner dialog = this.owner;
        try {
            if (response.getError() == null) {
                JSONObject obj = response.getJSONObject();
                // onSuccess runs only when the response has no error and its JSON carries success
                // set to true. A missing or non-boolean success key throws JSONException, which is
                // swallowed, so that case does nothing, just like an error response.
                if (obj != null && obj.getBoolean("success")) {
                    GraphSuccessHandler.onSuccess(dialog.state);
                }
            }
        } catch (JSONException e) {
            // ignore
        }
    }
}
