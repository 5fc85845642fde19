/*
 * Holds domains and per-language keyword sets, and builds a case-insensitive whole-word regex for
 * each language, cached after its first request.
 */
package flipboard.model

import unnamed.ArrayBackedMap
import unnamed.BaseModel
import java.util.regex.Pattern

class BrandSafetyKeys(
    val domains: Set<String> = emptySet(),
    private val keywords: Map<String, Set<String>> = emptyMap()
) : BaseModel() {

    private val regexMap: ArrayBackedMap<String, Pattern> = ArrayBackedMap()

    private fun asRegexPattern(keywords: Collection<String>): Pattern {
        val output = StringBuilder("(?i)")
        // Quoting makes regex characters match literally; for example, the keywords war and gun
        // give (?i)\b\Qwar\E\b|\b\Qgun\E\b.
        keywords.joinTo(output, "|") { "\\b" + Pattern.quote(it) + "\\b" }

        return Pattern.compile(output.toString())
    }

    /**
     * Synchronized to guard the shared cache; an unknown language gets, and caches, a pattern
     * built from an empty keyword set.
     */
    @Synchronized
    fun getRegexForLanguage(languageCode: String): Pattern {
        val languageKeywords = keywords[languageCode] ?: emptySet()
        var languagePattern = regexMap[languageCode]
        if (languagePattern == null) {
            languagePattern = asRegexPattern(languageKeywords)
            regexMap[languageCode] = languagePattern
        }
        return languagePattern
    }
}
