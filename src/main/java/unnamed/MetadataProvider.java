package unnamed;

/**
 * A source of metadata.
 */
public interface MetadataProvider {
    Metadata getMetadata();
}
