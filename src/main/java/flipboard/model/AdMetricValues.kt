/*
 * Carries a set of optional ad metric strings, covering engagement actions, views and playback
 * events, and moves them across Android Parcels. writeToParcel writes all 21 fields in constructor
 * order. Creator.createFromParcel reads them back by position into the constructor, so the two
 * sequences must stay in step. The companion's CREATOR exposes that Creator to the platform. The
 * playback quartile values are private and are reached only through getImpressionForPosition.
 */
package flipboard.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import unnamed.BaseModel
import unnamed.DebugAssertions

@SuppressLint("ParcelCreator")
class AdMetricValues(
        val comment: String?,
        val flip: String?,
        val like: String?,
        val share: String?,
        val unfollow: String?,
        val follow: String?,
        val display: String?,
        val viewed: String?,
        val tap_to_expand: String?,
        private val playback_percent_0: String?,
        private val playback_percent_25: String?,
        private val playback_percent_50: String?,
        private val playback_percent_75: String?,
        private val playback_percent_100: String?,
        val playback_duration: String?,
        val loops: String?,
        val collapse: String?,
        val pause: String?,
        val resume: String?,
        val rewind: String?,
        var ad_unsafe_position: String?
) : BaseModel(), Parcelable {
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	override fun describeContents(): Int {
		return 0
	}

	// Accepts either a quartile index (0-4) or a percentage (0, 25, 50, 75, 100)
	fun getImpressionForPosition(position: Int): String? {
		// Example: 2 and 50 both return playback_percent_50, while 0 needs only one label because
		// the quartile index and the percentage coincide there.
		return when (position) {
			0 -> playback_percent_0
			1, 25 -> playback_percent_25
			2, 50 -> playback_percent_50
			3, 75 -> playback_percent_75
			4, 100 -> playback_percent_100
			else -> {
				// Any other value, such as 5 or 10, falls here; when fail returns, the caller gets
				// null.
				DebugAssertions.fail("Unsupported playback_percent")
				return null
			}
		}
	}

	/**
	 * Every field is written, null ones included, so the count and order match what
	 * createFromParcel reads.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(comment)
		dest.writeString(flip)
		dest.writeString(like)
		dest.writeString(share)
		dest.writeString(unfollow)
		dest.writeString(follow)
		dest.writeString(display)
		dest.writeString(viewed)
		dest.writeString(tap_to_expand)
		dest.writeString(playback_percent_0)
		dest.writeString(playback_percent_25)
		dest.writeString(playback_percent_50)
		dest.writeString(playback_percent_75)
		dest.writeString(playback_percent_100)
		dest.writeString(playback_duration)
		dest.writeString(loops)
		dest.writeString(collapse)
		dest.writeString(pause)
		dest.writeString(resume)
		dest.writeString(rewind)
		dest.writeString(ad_unsafe_position)
	}

	class Creator : Parcelable.Creator<AdMetricValues> {
		override fun createFromParcel(parcel: Parcel): AdMetricValues {
			// Arguments are read in the exact order writeToParcel wrote them; adding or moving a
			// field on one side only would shift every later value into the wrong property.
			return AdMetricValues(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		/**
		 * Supplies an array of the requested size with every slot null, as Parcelable.Creator
		 * requires.
		 */
		override fun newArray(size: Int): Array<AdMetricValues?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AdMetricValues> = Creator()
	}
}
