/*
 * Builds a JsonPrinter from the default JSON configuration plus overrides supplied by the caller.
 * The builder is seeded with the default values, and the block may change them. Settings the
 * builder does not expose are carried over from the defaults unchanged. The result is null unless
 * the default indent is four spaces. A non-pretty format gets a SkipFormatter registered before
 * the printer is returned.
 */
package unnamed

import java.util.Objects

object JsonFactory {

    @JvmStatic
    fun buildPrinter(block: JsonConfigBuilder.() -> Unit): JsonPrinter? {
        val defaultConfiguration = JsonConfig.DEFAULT
        val settings = defaultConfiguration.settings
        val config = JsonConfigBuilder().apply {
            allowComments = settings.allowComments
            ignoreUnknownKeys = settings.ignoreUnknownKeys
            ignoreRefSerialization = settings.ignoreRefSerialization
            allowTrailingComma = settings.allowTrailingComma
            namingStrategy = settings.namingStrategy
            explicitNulls = settings.explicitNulls
            useBigDecimalNumbers = settings.useBigDecimalNumbers
        }
        // These settings are not exposed on the builder and are taken from the defaults.
        val indent = settings.indent
        val discriminator = settings.discriminator
        val classDiscriminatorMode = settings.classDiscriminatorMode
        val useAlternativeNames = settings.useAlternativeNames

        // The format is read before the block runs, so the block cannot change it.
        val mode = defaultConfiguration.format
        config.block()

        // The block cannot touch indent, so this compares the default's indent; any value other
        // than four spaces logs an error and yields null.
        if (indent != "    ") {
            Logger.main.error("Indent should not be specified when default printing mode is used")
            return null
        }

        // Arguments follow JsonSettingsData's constructor order, not the builder's order; swapping
        // two Boolean arguments would still compile but would mix up the settings.
        val configuration = JsonSettingsData(
            config.allowComments,
            config.ignoreRefSerialization,
            config.allowTrailingComma,
            config.useBigDecimalNumbers,
            config.ignoreUnknownKeys,
            indent,
            discriminator,
            config.explicitNulls,
            useAlternativeNames,
            config.namingStrategy,
            classDiscriminatorMode
        )
        val format = mode
        // Objects.requireNonNull throws NullPointerException if the default configuration has no
        // format.
        val codec = JsonPrinter(configuration, Objects.requireNonNull(format))
        if (format == PrettyFormat) {
            return codec
        }
        // Only non-pretty formats get a SkipFormatter, and it is registered on the format object
        // that the printer already references.
        format.register(SkipFormatter())
        return codec
    }
}
