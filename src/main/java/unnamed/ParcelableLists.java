/*
 * Carries two lists across a Parcel: a list of strings and a list of typed Parcelable entries.
 * writeToParcel writes the strings first and then the typed list, and the Parcel constructor reads
 * them back in that same order, so both sides must change together.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class ParcelableLists implements Parcelable {
    public final ArrayList names;
    public final ArrayList states;
    /**
     * Creator the platform uses to rebuild instances; it delegates to the Parcel constructor and
     * allocates arrays of the requested size.
     */
    public static final Parcelable.Creator<ParcelableLists> CREATOR = new ParcelableLists.ListsCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeStringList(this.names);
        dest.writeTypedList(this.states);
    }

    public static final class ListsCreator implements Parcelable.Creator<ParcelableLists> {
        @Override
        public final ParcelableLists createFromParcel(final Parcel parcel) {
            return new ParcelableLists(parcel);
        }

        @Override
        public final ParcelableLists[] newArray(final int size) {
            return new ParcelableLists[size];
        }
    }

    public ParcelableLists(final Parcel parcel) {
        super();
        this.names = parcel.createStringArrayList();
        this.states = parcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }
}
