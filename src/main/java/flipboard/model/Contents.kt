/*
 * Holds an article's extracted text and metadata and writes it to and restores it from an Android
 * Parcel, with the nested Creator reading the fields back in the same order they were written.
 */
package flipboard.model

import android.os.Parcel
import android.os.Parcelable

data class Contents(val byline: String?,
                    val content: String?,
                    val dir: String?,
                    val excerpt: String?,
                    var leadingImage: String?,
                    val length: Int?,
                    val siteName: String?,
                    val textContent: String,
                    val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(byline)
        dest.writeString(content)
        dest.writeString(dir)
        dest.writeString(excerpt)
        dest.writeString(leadingImage)
        // A 0 or 1 flag goes before the length so that the reader can rebuild a null length; a
        // length of 3 is written as 1 followed by 3.
        dest.writeInt(if (length == null) 0 else 1)
        if (length != null) {
            dest.writeInt(length)
        }
        dest.writeString(siteName)
        dest.writeString(textContent)
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<Contents> {
        override fun createFromParcel(parcel: Parcel): Contents {
            // The reads must follow the write order exactly, and textContent and title throw if
            // the parcel holds null for them.
            return Contents(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Contents?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contents> = Creator()
    }

}
