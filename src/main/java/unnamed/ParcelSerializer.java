/*
 * Packs a list of Cues and a long into a byte array. Each cue becomes its serializable bundle,
 * plus PNG bytes of its bitmap when it has one. The bundles go under "c" and the long under "d" of
 * one Bundle, which is written to a pooled Parcel and marshalled.
 */
package unnamed;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class ParcelSerializer {

	public static byte[] marshalItems(com.google.common.collect.ImmutableList list, long currentRotation) {
		ArrayList<Bundle> arrayList = new ArrayList<>(list.size());
		// Every element must be a Cue; any other element throws ClassCastException.
		for (Cue item : (com.google.common.collect.ImmutableList<Cue>) list) {
			Bundle bundle = item.toSerializableBundle();
			Bitmap bitmap = item.bitmap;
			if (bitmap != null) {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 has no effect; a failed compress
				// makes checkState throw instead of storing empty bytes.
				Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
				bundle.putByteArray(androidx.media3.common.util.Util.intToStringMaxRadix(18), byteArrayOutputStream.toByteArray());
			}
			arrayList.add(bundle);
		}
		Bundle bundle2 = new Bundle();
		bundle2.putParcelableArrayList("c", arrayList);
		bundle2.putLong("d", currentRotation);
		Parcel parcel = Parcel.obtain();
		parcel.writeBundle(bundle2);
		// The bytes are taken before recycle, because recycle returns the parcel to the pool and
		// it must not be used afterwards.
		byte[] data = parcel.marshall();
		parcel.recycle();
		return data;
	}
}
