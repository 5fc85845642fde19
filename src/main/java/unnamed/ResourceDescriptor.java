/*
 * An immutable holder that pairs a resource's name and URL with its MIME type, without validating
 * any of them.
 */
package unnamed;

import java.net.URL;

public final class ResourceDescriptor {
    public final URL url;
    public final String name;
    public final String mimeType;

    public ResourceDescriptor(String name, URL url, String mimeType) {
        this.name = name;
        this.url = url;
        this.mimeType = mimeType;
    }
}
