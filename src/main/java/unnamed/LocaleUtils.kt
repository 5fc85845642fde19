package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.appcompat.app.AlertDialog
import java.util.Locale

/**
 * Handles hooking into the appropriate APIs for setting and gathering data about
 * this application's locale.
 */
object LocaleUtils {
    /** A list of all of our app's supported locales */
    private val supportedLocales = arrayOf(
        "en_US_beta",
        "en_US",
        "en_CA",
        "en_UK",
        "en_AU",
        "fr_FR",
        "de_DE",
        "es_ES",
        "it_IT",
        "nl_NL", // Dutch for the Netherlands
        "pt_BR", // Brazilian Portuguese
        "pt_PT", // Portuguese Portuguese
        "ja_JP",
        "ko_KR", // Korean (for South Korea)
        "zh_TW", // Chinese for Taiwan
        "zh_HK", // Chinese for Hong Kong
        "zh_CN" // Chinese for China
    )

    /** The current base locale without any user overrides */
    private var currentLocale = Locale.US.toString()

    /** The current locale override */
    val currentLocaleOverride: String? get() = PreferenceStore.preferences().getString("locale_override", null)

    @JvmStatic
    fun getCurrentLocale(): String {
        // The override, when non-null, always wins over the base locale captured from the system
        // configuration.
        return currentLocaleOverride ?: currentLocale
    }

    @JvmStatic
    fun applyLocaleOverride(context: Context, prefs: SharedPreferences, isUpdate: Boolean): Context {
        var context = context
        if (isUpdate) {
            // Only on update is the base locale refreshed from the first configured system locale;
            // otherwise the earlier value is kept.
            currentLocale = context.resources.configuration.locales[0].toString()
        }

        val temp = prefs.getString("locale_override", null)
        var loc: Locale? = null
        if (temp != null) {
            val parts = temp.split('_')
            // The stored value is split on underscores into language and country, so "pt_BR"
            // becomes Locale("pt", "BR"); any third part such as "beta" is ignored.
            loc = Locale(parts[0], parts[1])
        }

        if (loc != null) {
            // The JVM default is changed too, so locale-sensitive formatting outside this context
            // follows the override.
            Locale.setDefault(loc)
            val conf = Configuration(context.resources.configuration)
            conf.setLocale(loc)
            // The returned context carries the override; callers must use it rather than the
            // context passed in.
            context = context.createConfigurationContext(conf)
        }

        return context
    }

    fun showLocalePicker(act: Context, listener: () -> Any?) {
        // Ask the user what locale override they want to temporarily set.

        // The current locale override
        val current = currentLocaleOverride

        // The "follow system option", our current overrides, and the custom option.
        val options = ArrayList<String>()
        options.add("(Follow system locale)")
        if (current != null) {
            // Add the current override to the list if it's not already in our locale list.
            if (!supportedLocales.contains(current)) {
                // An override outside the supported list is inserted right after the follow-system
                // entry so it can still be shown as checked.
                options.add(current)
            }
        }
        options.addAll(supportedLocales)
        options.add("(Add custom…)")

        // With no override, the follow-system entry at index 0 is checked.
        val checkedItem = if (current == null) 0 else options.indexOf(current)

        val locales = AlertDialog.Builder(act).setTitle("Locale Override")
        locales.setSingleChoiceItems(options.toTypedArray<String>(), checkedItem, LocaleSelectionListener(options, act, listener))
        locales.show()
    }
}
