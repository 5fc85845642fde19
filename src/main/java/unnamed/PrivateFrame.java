package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;
import java.util.Arrays;

/**
 * Private ({@code PRIV}) frame.
 */
public final class PrivateFrame extends Id3Frame {

    public final String owner;
    public final byte[] data;

    /**
     * @param owner     An identifier for the owner of the frame.
     * @param data      Contains the payload of the frame.
     */
    public PrivateFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && PrivateFrame.class == obj.getClass()) {
                PrivateFrame other = (PrivateFrame) obj;
                // Two frames are equal only when both the owner and the payload bytes match;
                // comparing payloads element by element avoids comparing array identity.
                return owner.equals(other.owner) && Arrays.equals(this.data, other.data);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = HashUtil.hashWithSeed(527, 31, this.owner);
        // Combines the owner's hash with a hash of the payload contents, keeping equal frames
        // consistent with equals.
        return Arrays.hashCode(data) + result;
    }

    @Override
    public String toString() {
        return this.id + ": owner=" + this.owner;
    }
}
