/*
 * Decides whether NGL is on and stores a user override. isNglEnabled checks, in order, a stored
 * toggle, a forced flag and three experiment cohorts. setNglEnabled writes the toggle, broadcasts
 * a settings change and finishes open section activities.
 */
package unnamed

import androidx.core.content.edit
import flipboard.activities.FlipboardActivity
import flipboard.activities.SectionActivity
import flipboard.io.FavoritesEvent
import flipboard.io.FavoritesManager
import flipboard.service.FlipboardManager

object NglSettings {

    @JvmStatic
    fun isNglEnabled(): Boolean {
        // A stored toggle, whether true or false, wins over everything else; contains tells an
        // explicit false apart from no value.
        val enabledAndNotWhitelisted =
            if (PreferenceStore.preferences().contains("pref_key_ngl_toggle")) {
                PreferenceStore.preferences().getBoolean("pref_key_ngl_toggle", false)
            } else {
                null
            }

        if (enabledAndNotWhitelisted != null) {
            return enabledAndNotWhitelisted
        } else if (!FlipboardManager.instance.isNglForced) {
            val WhitelistedAndNotBlackListed =
                !FlipboardManager.instance.isExcludedFromExperiments() && !FlipboardManager.instance.isExcludedFromNgl() && PreferenceStore.preferences().getBoolean("pref_key_eligible_for_ngl_experiment", false)

            // Each cohort needs no exclusion, its own eligibility preference and a bucket in
            // range. The arguments are 447 with 1–10, then 486 with 41–60, then 725 with 13–18,
            // and the first match returns true.
            val inABucketRange = ExperimentBuckets.isInRange(447, FlipboardManager.instance.bucketId, 1, 10)

            if (WhitelistedAndNotBlackListed && inABucketRange) {
                return true
            } else {
                val WhitelistedAndNotBlackListed =
                    !FlipboardManager.instance.isExcludedFromExperiments() && !FlipboardManager.instance.isExcludedFromNgl() && PreferenceStore.preferences().getBoolean("pref_key_eligible_for_ngl_experiment_486", false)

                val inABucketRange = ExperimentBuckets.isInRange(486, FlipboardManager.instance.bucketId, 41, 60)

                if (WhitelistedAndNotBlackListed && inABucketRange) {
                    return true
                } else {
                    val WhitelistedAndNotBlackListed =
                        !FlipboardManager.instance.isExcludedFromExperiments() && !FlipboardManager.instance.isExcludedFromNgl() && PreferenceStore.preferences().getBoolean("pref_key_eligible_for_ngl_experiment_725", false)
                    val inABucketRange = ExperimentBuckets.isInRange(725, FlipboardManager.instance.bucketId, 13, 18)

                    if (WhitelistedAndNotBlackListed && inABucketRange) {
                        return true
                    }
                    // Reached only when all three cohorts fail.
                    return false
                }
            }
        }

        return true
    }

    @JvmStatic
    fun setNglEnabled(nglSetting: Boolean?) {
        PreferenceStore.preferences().edit {
            // A null argument throws here through !!, before any event is sent.
            putBoolean("pref_key_ngl_toggle", nglSetting!!)
        }

        FavoritesManager.events.subject.onNext(FavoritesEvent.SettingsChanged)

        // Iterates under the activeActivities lock and finishes each SectionActivity it finds.
        synchronized(FlipboardActivity.activeActivities) {
            for (pastActivity in FlipboardActivity.activeActivities) {
                if (SectionActivity::class.java.isInstance(pastActivity)) {
                    (pastActivity as SectionActivity).finish()
                }
            }
        }
    }
}
