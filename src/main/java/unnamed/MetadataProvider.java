/*
 * Single-method interface for any source of media Metadata.
 */
package unnamed;

import androidx.media3.common.Metadata;

public interface MetadataProvider {
    Metadata getMetadata();
}
