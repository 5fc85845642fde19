package unnamed

object BooleanPreferenceKeys {
    /**
     * Both keys default to false when no value has been stored.
     */
    val firstFlagKey = Options.Key<Boolean>(false)
    val secondFlagKey = Options.Key<Boolean>(false)
}
