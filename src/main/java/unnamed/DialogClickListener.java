/*
 * Dialog click handler that reports an event built from "g" and the stored JSON payload on every
 * click; the button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final JSONObject data;

    public DialogClickListener(JSONObject jSONObject) {
        this.data = jSONObject;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EventReporter.report(EventReporter.buildEvent("g", this.data));
    }
}
