/*
 * Value object holding the OS release and codename, read from Build.VERSION at construction, plus
 * a rooted flag. Its equality works against any SessionInfo.OsInfo.
 */
package unnamed;

import android.os.Build;

public final class OsData extends SessionInfo.OsInfo {
    public final String osCodeName;
    public final String osRelease;
    public final boolean isRooted;

    public OsData(boolean isRooted) {
        super();
        String str = Build.VERSION.RELEASE;
        String str2 = Build.VERSION.CODENAME;
        // A null release or codename is reported, and then `throw null` raises
        // NullPointerException, so no instance can hold a null string.
        if (str == null) {
            NullErrors.report("Null osRelease");
            throw null;
        }
        this.osRelease = str;
        if (str2 == null) {
            NullErrors.report("Null osCodeName");
            throw null;
        }
        this.osCodeName = str2;
        this.isRooted = isRooted;
    }

    @Override
    public final boolean isRooted() {
        return this.isRooted;
    }

    @Override
    public final String osCodeName() {
        return this.osCodeName;
    }

    @Override
    public final String osRelease() {
        return this.osRelease;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SessionInfo.OsInfo)) {
            return false;
        }
        SessionInfo.OsInfo other = (SessionInfo.OsInfo) obj;
        // Comparison goes through the accessor methods, so an OsData can equal another OsInfo
        // implementation that has the same three values.
        return this.osRelease.equals(other.osRelease()) && this.osCodeName.equals(other.osCodeName()) && this.isRooted == other.isRooted();
    }

    public final int hashCode() {
        int hashCode = this.osRelease.hashCode();
        int hashCode2 = this.osCodeName.hashCode();
        // Fields are combined using XOR and the multiplier 1000003, with 1231 for true and 1237
        // for false as Boolean.hashCode uses. The three fields that drive equals also drive the
        // hash, so equal objects hash alike.
        return ((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ (true != this.isRooted ? 1237 : 1231);
    }

    public final String toString() {
        return "OsData{osRelease=" + this.osRelease + ", osCodeName=" + this.osCodeName + ", isRooted=" + this.isRooted + "}";
    }
}
