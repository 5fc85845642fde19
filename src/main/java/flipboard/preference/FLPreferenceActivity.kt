/*
 * Hosts the settings pages in one fragment container under a toolbar. On first creation it adds
 * the page named in the intent, built by the fragment factory from its class name, or
 * SettingsFragment when no page is named. A preference that names a fragment leads to
 * onPreferenceStartFragment. That method builds the fragment with the preference's extras,
 * retitles the toolbar and swaps it in on the back stack.
 */
package flipboard.preference

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.actionbar.FLToolbar
import unnamed.SettingsFragment

/**
 * The settings screen: shows [SettingsFragment], or the settings page named in the intent, and
 * opens the pages that its preferences point to.
 */
class FLPreferenceActivity : FlipboardActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /** Pages that can be opened directly, by the class name of their fragment (as in [Preference.getFragment]). */
    enum class Page(val fragment: String) {
        /**
         * Each name is handed to FragmentFactory.instantiate, so it must be a Fragment class with
         * a public no-argument constructor that this class loader can find.
         */
        Account("unnamed.AccountPrefFragment"),
        PushNotifications("unnamed.PushNotificationSettingsFragment"),
        ReduceDataUsage("unnamed.DataUsageFragment"),
        RegionalEditions("unnamed.ContentGuideFragment")
    }

    /**
     * Set in onCreate; each page opened from a preference puts its title here.
     */
    private lateinit var toolbar: FLToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container_with_toolbar)
        toolbar = findViewById(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setTitle(R.string.settings_vc_title)
        // Only on first creation: after a recreation the fragment manager restores the fragment,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val page = intent.getStringExtra(EXTRA_PAGE)?.let { Page.valueOf(it) }
            val fragment = page?.let { supportFragmentManager.fragmentFactory.instantiate(classLoader, it.fragment) } ?: SettingsFragment()
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        // A preference that names no fragment returns false, leaving it to the preference's own
        // handling.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, pref.fragment ?: return false)
        // The preference's extras become the page's arguments.
        fragment.arguments = pref.extras
        toolbar.title = pref.title
        // On the back stack, so Back returns to the page that opened this one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
        return true
    }

    override fun getScreenName(): String = "settings"

    companion object {
        private const val EXTRA_PAGE = "extra_page"

        /**
         * The page travels by enum name and is read back with valueOf in onCreate.
         */
        fun start(context: Context, page: Page) {
            context.startActivity(Intent(context, FLPreferenceActivity::class.java).putExtra(EXTRA_PAGE, page.name))
        }
    }
}
