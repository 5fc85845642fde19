/*
 * Two plain getters; implementations decide how the codes are chosen.
 */
package unnamed

/** The language and locale that API requests carry. */
interface LocaleInfo {
    fun languageCode(): String
    fun localeCode(): String
}
