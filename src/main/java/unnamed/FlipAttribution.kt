/*
 * Holds attribution details for a flipped item and moves them through Android Parcels.
 * writeToParcel and createFromParcel must handle the fields in the same order. Section links
 * travel as JSON strings encoded with kotlinx.serialization, and the two booleans travel as ints.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.flipboard.data.models.ValidSectionLink
import kotlinx.serialization.json.Json

data class FlipAttribution(
    val service: String?,
    val captionText: String?,
    val sectionLinks: List<ValidSectionLink>?,
    val authorDisplayName: String?,
    val authorAvatarUrl: String?,
    val targetMagazineTitle: String?,
    val dateCreated: Long?,
    val contextItemIsStatus: Boolean,
    val isContextItem: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service)
        parcel.writeString(captionText)
        // A null list stays null when createStringArrayList reads it back; otherwise each link
        // becomes one JSON string.
        parcel.writeStringList(sectionLinks?.map { Json.encodeToString(ValidSectionLink.serializer(), it) })
        parcel.writeString(authorDisplayName)
        parcel.writeString(authorAvatarUrl)
        parcel.writeString(targetMagazineTitle)
        // writeValue stores a type tag with the value, so a null date is written and readValue
        // gives null back.
        parcel.writeValue(dateCreated)
        parcel.writeInt(if (contextItemIsStatus) 1 else 0)
        parcel.writeInt(if (isContextItem) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Android framework can find the creator under the static field name it
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<FlipAttribution> {
        override fun createFromParcel(parcel: Parcel) = FlipAttribution(
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()?.map { Json.decodeFromString(ValidSectionLink.serializer(), it) },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<FlipAttribution?> = arrayOfNulls(size)
    }
}
