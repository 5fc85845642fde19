/*
 * ID3 frame holding a raw byte payload under its frame id.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

public final class KeyedByteArray extends Id3Frame {
    public final byte[] payload;

    public KeyedByteArray(String key, byte[] bArr) {
        super(key);
        this.payload = bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so subclass instances never compare equal; payloads compare by
        // content, not identity.
        if (obj == null || KeyedByteArray.class != obj.getClass()) {
            return false;
        }
        KeyedByteArray other = (KeyedByteArray) obj;
        if (id.equals(other.id) && Arrays.equals(this.payload, other.payload)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both the id and the payload contents feed the hash, matching what equals compares.
        int seed = HashUtil.hashWithSeed(527, 31, this.id);
        return Arrays.hashCode(this.payload) + seed;
    }
}
