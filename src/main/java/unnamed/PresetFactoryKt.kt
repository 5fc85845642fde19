package unnamed

/**
 * Creates a [PresetConfig] whose second flag is always true. Each set bit of [defaults]
 * replaces one argument with its default: 4 for [insets], 8 for [transform], 0x10 for [mapper].
 */
fun createDefault(
    fontsReady: Boolean,
    insets: Insets,
    transform: Transform,
    mapper: TypeSubstitutor,
    defaults: Int
): PresetConfig {
    // Only bits 4, 8 and 0x10 are read; defaults = 0x0C replaces insets and transform and keeps
    // mapper.
    val usedInsets = if ((defaults and 4) != 0) Insets.DEFAULT else insets
    val usedTransform = if ((defaults and 8) != 0) Transform.Default else transform
    val usedMapper = if ((defaults and 0x10) != 0) TypeSubstitutor.Default else mapper
    return PresetConfig(fontsReady, true, usedInsets, usedTransform, usedMapper)
}
