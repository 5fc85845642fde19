/*
 * Adapts a one-argument callback to one of two actions chosen by kind. Kind 0 refreshes a
 * community header's contributors layout when the key "contributors" arrives while the manager
 * state is not active. Any other kind shows or hides the captured view from a Boolean.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

import flipboard.activities.ManageBlockedUsersActivity;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function1;

public final class ActionAdapter implements Function1 {
    public final int kind;
    public final Object receiver;

    public ActionAdapter(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                CommunityHeaderHolder communityHeaderHolder = (CommunityHeaderHolder) receiver;
                String key = (String) obj;
                // A null key throws NullPointerException here, before any comparison.
                key.getClass();
                if (!StateChecks.isActive(FlipboardManager.activeState) && key.equals("contributors")) {
                    HeaderViews views = communityHeaderHolder.views;
                    LayoutHelper.update(views.headerView, views.contributorsView, "layout");
                }
                return unit;
            // Every kind other than 0 lands here: true maps to View.VISIBLE (0) and false to
            // View.GONE (8).
            default:
                int state = ManageBlockedUsersActivity.defaultState;
                ((View) receiver).setVisibility(((Boolean) obj).booleanValue() ? 0 : 8);
                return unit;
        }
    }
}
