/*
 * A link annotation of two kinds, Url and Clickable, each holding one string plus an optional
 * interaction listener and optional styles. Both kinds compare and hash by all three fields but
 * print only the string, so two links that print the same may still be unequal.
 */
package unnamed

import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.TextLinkStyles

/**
 * A link annotation. [Clickable] links carry a tag, [Url] links carry a url.
 */
abstract class LinkAnnotation : Annotation2 {
    abstract val styles: TextLinkStyles?

    abstract val linkInteractionListener: LinkInteractionListener?

    /**
     * A link that carries a [url].
     */
    class Url(
        val url: String,
        override val linkInteractionListener: LinkInteractionListener?,
        override val styles: TextLinkStyles?
    ) : LinkAnnotation() {
        // The type check means a Url never equals a Clickable, even when url and tag hold the same
        // text.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false
            if (url != other.url) return false
            if (linkInteractionListener != other.linkInteractionListener) return false
            if (styles != other.styles) return false

            return true
        }

        // Folds the fields in the same order as equals with multiplier 31, counting a null
        // listener or null styles as 0, so equal links always hash alike.
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
            result = 31 * result + (styles?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LinkAnnotation.Url(url=$url)"
        }
    }

    /**
     * A link that carries a [tag].
     */
    class Clickable(
        val tag: String,
        override val linkInteractionListener: LinkInteractionListener?,
        override val styles: TextLinkStyles?
    ) : LinkAnnotation() {

        /**
         * Same rules as Url.equals, applied to tag.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Clickable) return false
            if (tag != other.tag) return false
            if (linkInteractionListener != other.linkInteractionListener) return false
            if (styles != other.styles) return false

            return true
        }

        /**
         * For example, a tag whose hash is h, with a null listener and null styles, hashes to 31 *
         * (31 * h), which is 961 * h.
         */
        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
            result = 31 * result + (styles?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LinkAnnotation.Clickable(tag=$tag)"
        }
    }
}
