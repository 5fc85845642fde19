/*
 * Moves seven fields (text, section links, attribution, image URL and two flags) through an
 * Android Parcel. writeToParcel and createFromParcel must handle the fields in the same order.
 * Section links travel as a presence flag, then a count, then one JSON string per link, and the
 * booleans travel as ints.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.flipboard.data.models.ValidSectionLink
import java.util.ArrayList
import kotlinx.serialization.json.Json

data class CommentContextItem(
    val title: String?,
    val captionText: String?,
    val sectionLinks: ArrayList<ValidSectionLink>?,
    val attribution: String?,
    val imageUrl: String?,
    val isStatus: Boolean,
    val isFlipAttribution: Boolean
) : Parcelable {

    /**
     * Fields are written in this order: title, caption, links, attribution, image URL, isStatus,
     * isFlipAttribution; createFromParcel must read them in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(captionText)
        val links = sectionLinks
        // presence flag, then size and each link
        if (links == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(links.size)
            for (link in links) {
                // Each link goes in as a JSON string produced by its kotlinx serializer, not as a
                // Parcelable.
                parcel.writeString(Json.encodeToString(ValidSectionLink.serializer(), link))
            }
        }
        parcel.writeString(attribution)
        parcel.writeString(imageUrl)
        // Booleans become 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isStatus) 1 else 0)
        parcel.writeInt(if (isFlipAttribution) 1 else 0)
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentContextItem> {
        override fun createFromParcel(parcel: Parcel): CommentContextItem {
            val title = parcel.readString()
            val captionText = parcel.readString()
            val sectionLinks: ArrayList<ValidSectionLink>?
            if (parcel.readInt() == 0) {
                sectionLinks = null
            } else {
                val size = parcel.readInt()
                val links = ArrayList<ValidSectionLink?>(size)
                for (i in 0 until size) {
                    // Each link comes back from its JSON form; a missing string gives null, which
                    // the cast below keeps.
                    links.add(parcel.readString()?.let { Json.decodeFromString(ValidSectionLink.serializer(), it) })
                }
                // Generics are erased, so this cast only relabels the same list at runtime.
                @Suppress("UNCHECKED_CAST")
                sectionLinks = links as ArrayList<ValidSectionLink>
            }
            val attribution = parcel.readString()
            val imageUrl = parcel.readString()
            val isStatus = parcel.readInt() != 0
            val isFlipAttribution = parcel.readInt() != 0
            return CommentContextItem(
                title,
                captionText,
                sectionLinks,
                attribution,
                imageUrl,
                isStatus,
                isFlipAttribution
            )
        }

        /**
         * Parcelable arrays start with every slot null.
         */
        override fun newArray(size: Int): Array<CommentContextItem?> {
            return arrayOfNulls(size)
        }
    }
}
