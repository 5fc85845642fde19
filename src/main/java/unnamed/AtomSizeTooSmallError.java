/*
 * Parse issue that records an atom whose size is below the minimum header size: its type, its size
 * and that minimum, all shown by toString.
 */
package unnamed;

public final class AtomSizeTooSmallError implements ParseIssue {
    public final int type;
    public final long size;
    public final int minHeaderSize;

    public AtomSizeTooSmallError(int type, long size, int minHeaderSize) {
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AtomSizeTooSmall{type=");
        builder.append(LogTags.formatType(this.type));
        builder.append(", size=");
        builder.append(this.size);
        builder.append(", minHeaderSize=");
        // minHeaderSize and the closing "}" go to BuilderUtil.finish, and its result is the
        // returned text.
        return BuilderUtil.finish(this.minHeaderSize, "}", builder);
    }
}
