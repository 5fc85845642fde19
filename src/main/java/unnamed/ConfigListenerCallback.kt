package unnamed

import android.util.Log
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import flipboard.toolbox.usage.UsageEvent
import java.util.Locale

/**
 * One class serves two unrelated callbacks, and the three fields are reinterpreted per callback:
 * fragment, preference key and switch for clicks; publisher, task and subscriber for success.
 */
public class ConfigListenerCallback(
    @JvmField public val owner: Any?,
    @JvmField public val key: Any?,
    @JvmField public val switchPreference: Any?,
) : Preference.OnPreferenceClickListener, OnSuccessListener<Any?> {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val owner = this.owner as PushNotificationSettingsFragment
        val key = this.key as String
        val switchPreference = this.switchPreference as SwitchPreferenceCompat
        val map = owner.pushSettings
        if (map != null) {
            // Stores the switch state already toggled by the click, so the map holds the new
            // value.
            map.put(key, switchPreference.k0)
        }
        owner.settingsChanged = true
        UsageEvent
            .create(if (switchPreference.k0) UsageEvent.EventAction.subscribe else UsageEvent.EventAction.unsubscribe, UsageEvent.EventCategory.push_message)
            .set(
                UsageEvent.CommonEventData.type,
                java.lang.String.valueOf(switchPreference.h as Any?).lowercase(Locale.ROOT).replace(" ", "_")
            )
            .submit()
        return true
    }

    override fun onSuccess(result: Any?) {
        // Only the success path uses these casts, so building the listener with click-path fields
        // and registering it on a task fails here with ClassCastException.
        val publisher = this.owner as RolloutsStatePublisher
        val task = this.key as Task<*>
        val subscriber = this.switchPreference as RolloutSubscriber
        try {
            val container = task.result as com.google.firebase.remoteconfig.internal.b?
            if (container != null) {
                val state = publisher.stateFactory.create(container)
                publisher.executor.execute(IndexedRunnable(1, subscriber, state))
            }
        } catch (e: RemoteConfigException) {
            Log.w("FirebaseRemoteConfig",
                "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e)
        }
    }
}
