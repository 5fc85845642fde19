package unnamed;

import java.io.IOException;

/**
 * Writes a build-id mapping as arch, library name and build id.
 */
public final class BuildIdEncoder implements ObjectEncoder {
    public static final BuildIdEncoder INSTANCE = new BuildIdEncoder();
    public static final FieldKey archKey = FieldKey.of("arch");
    public static final FieldKey libraryNameKey = FieldKey.of("libraryName");
    public static final FieldKey buildIdKey = FieldKey.of("buildId");

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        // Both arguments are cast without checks, so other types throw ClassCastException.
        CrashReport.Application.BuildIdMapping mapping = (CrashReport.Application.BuildIdMapping) o;
        ValueWriter writer = (ValueWriter) o1;
        writer.writeValue(archKey, mapping.getArch());
        writer.writeValue(libraryNameKey, mapping.getLibraryName());
        writer.writeValue(buildIdKey, mapping.getBuildId());
    }
}
