/*
 * Makes a reader call Parcelable as a method name plus an optional Payload. writeToParcel writes
 * the method string, then a presence flag, then the payload, and Creator reads them back in that
 * order, so both sides must change together.
 */
package flipboard.model

import android.os.Parcelable

data class ReaderDocument(
    val method: String,
    val payload: Payload?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(method)
        // Flag 0 tells the reader that no payload follows.
        if (payload == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payload.writeToParcel(dest, flags)
        }
    }

    class Creator : android.os.Parcelable.Creator<ReaderDocument> {
        override fun createFromParcel(parcel: android.os.Parcel): ReaderDocument {
            // Reads the method first, then takes flag 0 as a null payload or passes the parcel on
            // to Payload.CREATOR.
            return ReaderDocument(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ReaderDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReaderDocument> = Creator()
    }
}
