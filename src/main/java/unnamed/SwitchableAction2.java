/*
 * invoke casts the stored target and its argument separately in each branch, performs a side
 * effect, and always returns Unit.INSTANCE, so callers use it only for what it does. The placement
 * branch computes an x offset from the layout direction and places the placeable there. The login
 * branch builds a service login intent and hands it to the fragment's launcher.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;

import flipboard.activities.ServiceLoginActivity;
import kotlin.jvm.functions.Function1;

/**
 * opcode picks both the action and the types that target and the argument are cast to. 0 places a
 * placeable. Any other value starts the Mastodon login, and wrong types throw ClassCastException.
 */
public final class SwitchableAction2 implements Function1 {
    public final int opcode;
    public final Object target;

    public SwitchableAction2(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        String serviceHost;
        switch (this.opcode) {
            case 0:
                Placeable placeable = (Placeable) this.target;
                Placeable.DrawScopeBuilder scope = (Placeable.DrawScopeBuilder) obj;
                // Outside left-to-right layout the child is mirrored to x = parentWidth - width. A
                // parent width of 300 and a child width of 100 give x 200. A parent width of 0
                // falls back to x 0.
                if (scope.getLayoutDirection() != LayoutDirection.Ltr && scope.getParentWidth() != 0) {
                    // the x offset goes into the high 32 bits of the packed position
                    long offset = (long) (scope.getParentWidth() - placeable.width) << 32;
                    // prepare runs before placeAt in both branches.
                    Placeable.DrawScopeBuilder.prepare(scope, placeable);
                    // addOffsets combines the mirrored x offset with the placeable's own
                    // placementOffset before placing it.
                    placeable.placeAt(OffsetUtilsKt.addOffsets(offset, placeable.placementOffset), 0.0f, null);
                } else {
                    Placeable.DrawScopeBuilder.prepare(scope, placeable);
                    // In left-to-right layout, or when the parent width is 0, only the placeable's
                    // own offset applies.
                    placeable.placeAt(OffsetUtilsKt.addOffsets(0L, placeable.placementOffset), 0.0f, null);
                }
                break;
            default:
                // In this branch the target must be the fragment and the argument the chosen host
                // string.
                MastodonConnectFragment mastodonConnectFragment = (MastodonConnectFragment) this.target;
                serviceHost = (String) obj;
                Intent intent = new Intent(mastodonConnectFragment.getActivity(), ServiceLoginActivity.class);
                // The login screen gets the service name, the chosen host and where it was opened
                // from.
                intent.putExtra("service", "mastodon");
                intent.putExtra("service_host", serviceHost);
                intent.putExtra("extra_usage_login_opened_from", mastodonConnectFragment.openedFrom);
                // The intent goes through the fragment's activityLauncher rather than a direct
                // startActivity call.
                mastodonConnectFragment.activityLauncher.launch(intent);
                break;
        }
        // Both branches return Unit, the value a Kotlin Unit function gives back to Java callers.
        return Unit.INSTANCE;
    }
}
