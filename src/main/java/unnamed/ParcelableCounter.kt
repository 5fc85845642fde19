/*
 * A CounterBase that can be parcelled. It writes only the current count and rebuilds a new counter
 * from it, so the record chain and frame ids are not carried across the parcel.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
class ParcelableCounter(count: Int) : CounterBase(), Parcelable {

  init {
    val frame = SnapshotFrames.current()
    // The first record is stamped with the current frame's id and holds the initial count.
    val record = CounterBase.Record(frame.id(), count)
    // Outside the global frame, a second record with id 1 is chained behind the current one.
    if (frame !is GlobalFrame) {
      record.next = CounterBase.Record(1L, count)
    }
    head = record
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(count())
  }

  companion object CREATOR : Parcelable.Creator<ParcelableCounter> {
    override fun createFromParcel(parcel: Parcel) = ParcelableCounter(parcel.readInt())

    override fun newArray(size: Int) = arrayOfNulls<ParcelableCounter>(size)
  }
}
