package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A float snapshot state that can be written to and read from a [Parcel].
 */
@SuppressLint("BanParcelableUsage")
class ParcelableDimension(value: Float) : SnapshotFloatState(), Parcelable {
    /**
     * Records are chained newest first; the first record carries the id of the snapshot active at
     * construction.
     */
    init {
        val snapshot = Snapshots.current()
        val record = SnapshotFloatState.Record(snapshot.getId(), value)
        // Outside the global snapshot, add a fallback record with id 1.
        if (snapshot !is GlobalSnapshotHandle) {
            record.next = SnapshotFloatState.Record(1L, value)
        }
        firstStateRecord = record
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the current value is written, so snapshot history does not survive parcelling.
        parcel.writeFloat(currentValue())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableDimension> = object : Parcelable.Creator<ParcelableDimension> {
            override fun createFromParcel(parcel: Parcel): ParcelableDimension {
                return ParcelableDimension(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<ParcelableDimension?> {
                return arrayOfNulls(size)
            }
        }
    }
}
