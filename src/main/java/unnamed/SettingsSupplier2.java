/*
 * Builds one of two objects chosen by type: 0 gives a list serializer over IntValueSerializer, and
 * any other value gives an observable preference delegate.
 */
package unnamed;

import android.content.SharedPreferences;

import com.flipboard.data.models.MentionLink;
import kotlin.jvm.functions.Function0;

public final class SettingsSupplier2 implements Function0 {
    public final int type;

    public SettingsSupplier2(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                MentionLink.Companion companion = MentionLink.Companion;
                return new ListValueSerializer<>(IntValueSerializer.INSTANCE);
            }
            default: {
                SharedPreferences sharedPreferences = PreferenceStore.preferences();
                sharedPreferences.getClass();
                // Each call makes a new delegate over the
                // "pref_key_privacy_policy_last_seen_seconds" key. The value is read and written
                // as a long and is 0 when unset.
                return new PreferenceDelegates.ObservableDelegate<>(sharedPreferences, "pref_key_privacy_policy_last_seen_seconds", 0L, LongPrefReader.INSTANCE, LongPrefWriter.INSTANCE);
            }
        }
    }
}
