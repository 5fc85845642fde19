/*
 * A single Function1 that runs one of several unrelated callbacks, chosen by the kind code fixed
 * at construction. Each branch casts the stored target, and sometimes the argument, to the type
 * that branch expects. Kind 0 flags a disk cache I/O error, kind 1 starts a phone dial from an ad
 * view, and kind 2 opens the magazine editor. Any other kind defers to the consent library.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.flipboard.composeBridge.ComposeBridgeActivity;
import com.sourcepoint.cmplibrary.SpConsentLibMobileCore;
import com.sourcepoint.cmplibrary.consent.CustomConsentClient;
import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.MraidAdView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher implements Function1 {
  public final int kind;
  public final Object target;

  public ActionDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object value) {
    int kind = this.kind;
    Object target = this.target;
    switch (kind) {
      // The argument is ignored here; only the cache's error flag changes.
      case 0: {
        ((DiskCache) target).hadIoError = true;
        Object tmp1 = Unit.INSTANCE;
        return tmp1;
      }
      case 1: {
        // The argument must be a String; the click is reported to the ad before the DIAL intent
        // carries the parsed URI to the dialer.
        String str = (String) value;
        ((MraidAdView) target).reportClick();
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(str));
        ((MraidAdView) target).getContext().startActivity(intent);
        return Unit.INSTANCE;
      }
      case 2: {
        FlipboardActivity activity = (FlipboardActivity) target;
        // The editor opens in create-or-edit mode with the profile as its origin, not added to
        // home, and with no section id.
        Intent intent = ComposeBridgeActivity.Launcher.createIntent(
            activity, PresenterType.MagazineCreateOrEdit);
        intent.putExtra("extra_nav_from", "profile");
        intent.putExtra("add_to_home", false);
        intent.putExtra("section_id", (String) null);
        activity.startActivity(intent);

        return Unit.INSTANCE;
      }
      default:
        // Unlike the other branches, this one returns whatever the consent library call yields
        // rather than Unit.
        return SpConsentLibMobileCore.a((CustomConsentClient) target, (SPConsents) value);
    }
  }
}
