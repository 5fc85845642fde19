/*
 * Runs one of two bodies chosen by swtch, using two untyped payloads whose types depend on that
 * choice. Case 0 delivers an Event to the subscriber stored as a map entry's key. Any other value
 * parses a web event body and updates the help center's stored flag and cache.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

// One runnable for several bodies; swtch picks the body that runs.
public final class SwitchRunnable2 implements Runnable {

    public final int swtch;
    public final Object payload1;
    public final Object payload2;

    public SwitchRunnable2(final int swtch, final Object payload1, final Object payload2) {
        this.swtch = swtch;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final void run() {
        switch (swtch) {
            case 0:
                // Only the entry's key is used; its value is ignored.
                final Map.Entry entry = (Map.Entry) payload1;
                final Event event = (Event) payload2;
                ((EventSubscriber) entry.getKey()).onEvent(event);
                break;
            default:
                final WebEventHandler handler = (WebEventHandler) payload1;
                final String body = (String) payload2;
                HelpCenterController controller = handler.controller;
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing issueExists field counts as false, and that false value is still
                    // stored.
                    boolean optBoolean = json.optBoolean("issueExists", false);
                    controller.storage.putFlag(optBoolean, "show_chat_icon_in_helpcenter");
                    if (optBoolean) {
                        // When an issue exists, the entry keyed for this storage is removed from
                        // the shared cache.
                        String key = HelpCenterController.cacheKeyFor(controller.storage);
                        HelpCenterController.cache.remove(key);
                    }
                } catch (Exception e) {
                    // Malformed JSON throws before putFlag, so it is logged and the stored flag
                    // keeps its previous value.
                    ApiUtils.logError("wbEvntHndlr", "error in getting the issue exist flag", e);
                }
                break;
        }
    }
}
