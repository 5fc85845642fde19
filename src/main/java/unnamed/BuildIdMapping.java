/*
 * Immutable value holding an architecture, a library name and a build id. Equality compares all
 * three strings against any ArchBuildIdMapping implementation through its getters, and hashing
 * combines the same three values, so equal objects hash alike.
 */
package unnamed;

public final class BuildIdMapping extends CrashReport.ExitInfo.ArchBuildIdMapping {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMapping(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public final String getArch() {
        return this.arch;
    }

    @Override
    public final String getBuildId() {
        return this.buildId;
    }

    @Override
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; null fails the instanceof test and returns
        // false.
        if (obj != this) {
            if (!(obj instanceof CrashReport.ExitInfo.ArchBuildIdMapping)) {
                return false;
            }
            CrashReport.ExitInfo.ArchBuildIdMapping other = (CrashReport.ExitInfo.ArchBuildIdMapping) obj;
            // The fields are used without null checks, so a null passed to the constructor makes
            // equals and hashCode throw.
            if (!this.arch.equals(other.getArch())
                    || !this.libraryName.equals(other.getLibraryName())
                    || !this.buildId.equals(other.getBuildId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in the next field hash and multiplies by 1000003, with int overflow
        // wrapping: ((arch ^ 1000003) * 1000003 ^ library) * 1000003 ^ buildId.
        int h = (this.arch.hashCode() ^ 1000003) * 1000003 ^ this.libraryName.hashCode();
        return h * 1000003 ^ this.buildId.hashCode();
    }

    @Override
    public final String toString() {
        // The builder already holds everything up to "buildId="; the build id and the closing
        // brace are passed separately to be appended.
        return ArgumentJoiner.appendBoth(new StringBuilder("BuildIdMappingForArch{arch=")
                .append(this.arch).append(", libraryName=").append(this.libraryName).append(", buildId="), this.buildId, "}");
    }
}
