package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * Renders names and type strings; as a client plugin it installs an interceptor.
 */
class TypeRenderer : ClientPlugin {

    override fun install(ctx: Session, sb: PluginConfig) {
        // The config must be an InterceptHandler; any other type throws here.
        val handler = sb as InterceptHandler
        val pipeline = ctx.pipeline
        pipeline.intercept(PipelinePhases.transform, PluginInterceptor(handler, null))
    }

    companion object {
        @JvmField
        val instance = TypeRenderer()

        @JvmField
        val identityRenderer = IdentityRenderer(1)

        @JvmField
        val spanRenderer = SpanRenderer()

        /**
         * Attaches [span] to the range [start, end) in this [SpannableStringBuilder],
         * first removing spans of the same class that cover exactly that range.
         */
        @JvmStatic
        fun SpannableStringBuilder.replaceSpan(span: Any, start: Int, end: Int) {
            // Only spans with the exact range and exclusive-exclusive flags are replaced;
            // overlapping ones stay.
            for (existing in getSpans(start, end, span.javaClass)) {
                if (getSpanStart(existing) == start && getSpanEnd(existing) == end &&
                    getSpanFlags(existing) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    removeSpan(existing)
                }
            }
            setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Returns the name as is when it is a plain identifier and no keyword, otherwise wrapped in backticks.
         */
        @JvmStatic
        fun acceptError(s: Name): String {
            val name = s.asString()
            // Empty names, keywords and names with other characters are always backticked.
            if (name !in Keywords.reserved &&
                name.all { c -> Character.isLetterOrDigit(c) || c == '_' } &&
                name.isNotEmpty() &&
                Character.isJavaIdentifierStart(name.codePointAt(0))
            ) {
                return name
            }
            return "`$name`"
        }

        /**
         * Tries the mutable-collection, map-entry and array prefixes in turn and returns the first merged rendering.
         */
        @JvmStatic
        fun mapBuiltinType(
            s: String,
            sb: String,
            qualified: () -> String,
            hasParameters: () -> String,
            hasIn: (String) -> String,
        ): String? {
            val superError = qualified()

            // The first matching rule wins, so the more specific map entry rule below only runs
            // when the plain Mutable prefix does not match.
            replaceIfMatches(s, "${superError}Mutable", sb, superError, "${superError}(Mutable)")?.let { return it }
            replaceIfMatches(
                s,
                "${superError}MutableMap.MutableEntry",
                sb,
                "${superError}Map.Entry",
                "${superError}(Mutable)Map.(Mutable)Entry"
            )?.let { return it }
            val arrayPrefix = hasParameters()
            replaceIfMatches(
                s,
                arrayPrefix + hasIn("Array<"),
                sb,
                arrayPrefix + hasIn("Array<out "),
                arrayPrefix + hasIn("Array<(out) ")
            )?.let { return it }
            return null
        }

        /**
         * Joins the rendered names with dots.
         */
        @JvmStatic
        fun joinFqName(fqName: List<Name>): String {
            val sb = StringBuilder()
            for (fqNameSegment in fqName) {
                if (sb.isNotEmpty()) {
                    sb.append(".")
                }
                sb.append(acceptError(fqNameSegment))
            }
            return sb.toString()
        }

        /**
         * If both strings start with their prefixes, returns [mappedQualified] plus the rest of [s]
         * when the rests are equal, or the same with a trailing "!" when they differ only in nullability.
         */
        @JvmStatic
        fun replaceIfMatches(
            s: String,
            qualified: String,
            hasParameters: String,
            hasIn: String,
            mappedQualified: String,
        ): String? {
            if (s.startsWith(qualified) && hasParameters.startsWith(hasIn)) {
                val substring = s.substring(qualified.length)
                val afterPrefix = hasParameters.substring(hasIn.length)
                val result = mappedQualified + substring
                if (substring == afterPrefix) {
                    return result
                }
                // A nullability-only difference is marked with a trailing "!", e.g. "String"
                // against "String?".
                if (matchesNullable(substring, afterPrefix)) {
                    return "$result!"
                }
            }
            return null
        }

        @JvmStatic
        fun matchesNullable(s: String, other: String): Boolean =
            s == other.replace("?", "") || other.endsWith("?") && "$s?" == other || "($s)?" == other
    }
}
