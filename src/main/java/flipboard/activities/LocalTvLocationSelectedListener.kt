/*
 * Reacts to a spinner pick on the local TV screen. Choosing any position other than the current
 * one stores the chosen location's remote id in preferences. It then restarts
 * FlipboardLocalTvActivity with no transition animation and asks it to finish other section
 * activities.
 */
package flipboard.activities

import unnamed.PreferenceStore
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.flipboard.data.models.ValidSectionLink
import unnamed.LocalTvLocationStore

class LocalTvLocationSelectedListener(
    val selectedPosition: Int, localTvActivity: FlipboardLocalTvActivity
) : AdapterView.OnItemSelectedListener {
    val activity: FlipboardLocalTvActivity

    init {
        this.activity = localTvActivity
    }

    public override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, j: Long) {
        // Spinners also report the initial selection, so comparing against selectedPosition
        // ignores picks of the current location.
        if (i != selectedPosition) {
            val localLocationsMetaList = LocalTvLocationStore.locations
            var link: ValidSectionLink? = null
            if (localLocationsMetaList != null) {
                // A null list or a null entry skips saving but still restarts the activity.
                link = localLocationsMetaList.get(i) as ValidSectionLink?
            }
            if (link != null) {
                PreferenceStore.preferences().edit().putString("flipboard_tv_local_location", link.remoteId).apply()
            }
            val intent = Intent(
                activity,
                FlipboardLocalTvActivity::class.java
            )
            intent.putExtra("should_finish_other_section_activities", true)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) = Unit
}
