/*
 * Firebase ObjectEncoder that writes a BuildIdMapping as three named fields, arch, libraryName and
 * buildId, in that order. The singleton INSTANCE and the static field descriptors are shared by
 * every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class BuildIdEncoder implements ObjectEncoder {
    public static final BuildIdEncoder INSTANCE = new BuildIdEncoder();
    public static final FieldDescriptor archKey = FieldDescriptor.of("arch");
    public static final FieldDescriptor libraryNameKey = FieldDescriptor.of("libraryName");
    public static final FieldDescriptor buildIdKey = FieldDescriptor.of("buildId");

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        // The first argument is the mapping and the second the encoder context; other types throw
        // ClassCastException.
        CrashReport.Application.BuildIdMapping mapping = (CrashReport.Application.BuildIdMapping) o;
        ObjectEncoderContext writer = (ObjectEncoderContext) o1;
        writer.add(archKey, mapping.getArch());
        writer.add(libraryNameKey, mapping.getLibraryName());
        writer.add(buildIdKey, mapping.getBuildId());
    }
}
