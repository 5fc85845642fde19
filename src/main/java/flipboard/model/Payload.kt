/*
 * Makes an optional Contents document Parcelable. writeToParcel writes a presence flag and then
 * the document, and Creator reads them back in the same order.
 */
package flipboard.model

import android.os.Parcelable

data class Payload(
    val document: Contents?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Flag 0 means no document follows; flag 1 is followed by the document's own fields.
        if (document == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            document.writeToParcel(dest, flags)
        }
    }

    class Creator : android.os.Parcelable.Creator<Payload> {
        override fun createFromParcel(parcel: android.os.Parcel): Payload {
            // Mirrors writeToParcel: flag 0 yields a null document, and any other flag hands the
            // parcel on to Contents.CREATOR.
            return Payload(if (parcel.readInt() == 0) null else Contents.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Payload?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = Creator()
    }
}
