/*
 * A supplier whose result is picked by the kind code: kind 0 builds an observable preference
 * delegate for a base URL override string, and any other kind returns the consent response
 * helper's value.
 */
package unnamed;

import android.content.SharedPreferences;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import kotlin.jvm.functions.Function0;

public final class SwitchingProvider implements Function0 {
  public final int kind;

  public SwitchingProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    switch (kind) {
      case 0:
        // Each call builds a fresh delegate over the shared preferences, with a null default,
        // reading and writing through the string getter and putter.
        SharedPreferences preferences = PreferenceStore.preferences();
        PreferenceDelegates.ObservableDelegate flapOptions =
            new PreferenceDelegates.ObservableDelegate<>(preferences,
                "pref_key_flap_base_url_override", null,
                SharedPreferencesGetString.INSTANCE.getInstance(), SharedPreferencesPutString.instance);
        return flapOptions;
      default:
        return MessagesResponse.Ios14.b();
    }
  }
}
