/*
 * Hosts the ad settings screen. onCreate inflates a layout that has a toolbar, turns off
 * auto-sizing of the toolbar title and installs the toolbar with the settings title. It then
 * places an AdSettingsFragment in the fragment container.
 */
package flipboard.preference

import flipboard.activities.FlipboardActivity
import android.os.Build
import android.os.Bundle
import android.view.View
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import android.widget.TextView
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import unnamed.AdSettingsFragment

class PartnerAdsPreferenceActivity : FlipboardActivity() {
    lateinit var toolbar: FLToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container_with_toolbar_inverted)
        val findViewById = findViewById<View>(R.id.toolbar)
        this.toolbar = findViewById as FLToolbar
        val titleView = toolbar.titleView
        if (titleView != null) {
            // On API 27 and above, TextViewCompat sets auto-size on the platform TextView. Older
            // versions go through the AutoSizeableTextView interface, where 0 is the same value as
            // AUTO_SIZE_TEXT_TYPE_NONE. Both paths turn auto-sizing off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView as TextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            } else {
                (titleView as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(0)
            }
        }
        setToolbar(toolbar)
        toolbar.setTitle(R.string.settings_vc_title)
        val supportFragmentManager = supportFragmentManager
        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so a recreated activity still
        // ends up with a single settings fragment.
        beginTransaction.replace(R.id.fragment_container, AdSettingsFragment(), null)
        beginTransaction.commit()
    }

    override fun getScreenName(): String {
        return "partner_ads_settings"
    }
}
