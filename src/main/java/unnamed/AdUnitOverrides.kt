/*
 * Each getter reads its string preference by key on every call and defaults to null, so nothing is
 * cached here.
 */
package unnamed

/** Debug overrides for GAM ad requests, kept in the preferences; null means no override. */
object AdUnitOverrides {
    private fun override(key: String): String? = PreferenceStore.preferences().getString(key, null)

    fun adUnitIdOverride(): String? = override("pref_key_ad_unit_id_override")

    fun preRollAdUnitIdOverride(): String? = override("pref_key_preroll_ad_unit_id_override")

    fun flcpmOverride(): String? = override("pref_key_flcpm_override")
}
