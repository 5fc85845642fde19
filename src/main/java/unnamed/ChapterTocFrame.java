/*
 * Immutable ID3 frame with id "CTOC" that holds one table-of-contents entry: its element id, root
 * and ordered flags, the ids of its child elements and any nested frames. Equality compares every
 * field, comparing the arrays by content.
 */
package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

/**
 * Table of contents ID3 frame.
 */
public final class ChapterTocFrame extends Id3Frame {

    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String[] childElementIds;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] childElementIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChapterTocFrame other = (ChapterTocFrame) obj;
        // elementId must not be null, or this throws a NullPointerException. Arrays.equals
        // compares element by element, so separately built arrays with matching contents still
        // count as equal.
        return isRoot == other.isRoot
                && isOrdered == other.isOrdered
                && elementId.equals(other.elementId)
                && Arrays.equals(childElementIds, other.childElementIds)
                && Arrays.equals(subFrames, other.subFrames);
    }

    @Override
    public int hashCode() {
        // The hash covers only the two flags and elementId and leaves out both arrays. Frames that
        // are equal share these fields, so they still hash alike.
        int result = 17;
        result = 31 * result + (isRoot ? 1 : 0);
        result = 31 * result + (isOrdered ? 1 : 0);
        result = 31 * result + elementId.hashCode();
        return result;
    }
}
