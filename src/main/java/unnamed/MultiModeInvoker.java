/*
 * Function1 whose behaviour is chosen by mode, with source and extra holding that mode's context
 * objects and the invoke argument supplying the event or flag. Mode 0 attaches a dispatch request
 * to an event dispatcher and returns the resulting attachment record. Mode 1 reacts to a completed
 * first-launch settings event by starting LaunchActivity again. Any other mode shows the
 * add-magazine-to-home prompt for a section when the argument is true.
 */
package unnamed;

import android.content.Intent;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.LaunchActivity;
import flipboard.service.Section;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiModeInvoker implements Function1 {
    public final int mode;
    public final Object source;
    public final Object extra;

    public MultiModeInvoker(int i, Object obj, Object obj2) {
        this.mode = i;
        this.source = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Object obj2 = this.extra;
        Object obj3 = this.source;
        EventAttachments.Attachment attachment = null;
        switch (i) {
            case 0: {
                AttachmentTarget target = (AttachmentTarget) obj3;
                DispatchRequest request = (DispatchRequest) obj2;
                EffectScope effectScope = (EffectScope) obj;
                EventDispatcher eventDispatcher = target.dispatcher;
                // When the target has its own dispatcher, the request's handler registers there.
                // Otherwise the request's node is wrapped in a Link, the Link is added to
                // node.links, and it is registered with the owner's current dispatcher.
                if (eventDispatcher != null) {
                    EventDispatcher.register(eventDispatcher, request.handler);
                } else {
                    DispatcherOwner owner = target.owner;
                    // With neither a dispatcher nor an owner, an error is logged and null is
                    // returned, so no attachment is made.
                    if (owner == null) {
                        Logger.main.error("Unreachable");
                        return attachment;
                    }
                    EventNode node = request.node;
                    node.getClass();
                    NodeCallback callback = new NodeCallback(null, node);
                    EventNode.Link link = new EventNode.Link(node, callback);
                    node.links.add(link);
                    EventDispatcher.register(owner.current().dispatcher, link);
                }
                // The attachment pairs the target with the request and is what mode 0 returns on
                // success.
                attachment = new EventAttachments.Attachment(target, request);
                return attachment;
            }
            case 1: {
                String str = (String) obj3;
                FlipboardActivity flipboardActivity = (FlipboardActivity) obj2;
                SettingsEvent settingsEvent = (SettingsEvent) obj;
                settingsEvent.getClass();
                // Only a completed event does anything. onFirstLaunchComplete runs with the event
                // payload before the launch intent is built and started with from_first_launch set
                // to true.
                if (settingsEvent.completed) {
                    FirstLaunchHelper.INSTANCE.onFirstLaunchComplete(str, settingsEvent.payload);
                    int c2 = LaunchActivity.NO_FLAGS;
                    Intent buildIntent = LaunchActivity.IntentFactory.buildIntent(flipboardActivity, str, null);
                    buildIntent.setFlags(268468224);
                    buildIntent.putExtra("from_first_launch", true);
                    flipboardActivity.startActivity(buildIntent);
                }
                return Unit.INSTANCE;
            }
            default: {
                TopicHeaderView topicHeaderView = (TopicHeaderView) obj3;
                Section section = (Section) obj2;
                boolean booleanValue = (Boolean) obj;
                // The activity is looked up from the view before the flag is checked.
                FlipboardActivity b = ViewHelperKt.findActivity(topicHeaderView);
                if (booleanValue) {
                    UserCommsManager sharedState = UserCommsManager.INSTANCE;
                    String remoteId = section.getRemoteid();
                    // A section without a remote id shows nothing. Otherwise the
                    // "add_magazine_to_home" message is loaded with an AddToHomeAction tagged
                    // "layout_nav_bar".
                    if (remoteId != null) {
                        sharedState.loadAndShow("add_magazine_to_home", null, new AddToHomeAction(b, section, remoteId, "layout_nav_bar"));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
