/*
 * Key extending j66 with an inherited id in field a, plus a title and a url. Equality and hashing
 * use all three.
 */
package unnamed;

import java.util.Objects;

public final class SourceKey extends j66 {
    public final String title;
    public final String url;

    public SourceKey(String id, String title, String url) {
        super(id);

        this.title = title;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SourceKey that = (SourceKey) obj;
        // Title may be null and is compared null-safely. A null a or url throws
        // NullPointerException.
        return this.a.equals(that.a) && Objects.equals(this.title, that.title) && this.url.equals(that.url);
    }

    @Override
    public int hashCode() {
        int h = HashCodes.combine(527, 31, a);
        // A null title contributes 0 before the multiplication by 31.
        h = 31 * (h + (this.title != null ? this.title.hashCode() : 0));
        h = h + this.url.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Prints only the id and url, not the title.
        return a + ": url=" + url;
    }
}
