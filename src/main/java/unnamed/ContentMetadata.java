/*
 * Holds one content record and its raw JSONObject, filled entirely through the constructor;
 * lastUpdated is the only field that can change after construction.
 */
package unnamed;

import org.json.JSONObject;

public final class ContentMetadata {
    /**
     * The constructor does not set this, so it stays 0 until some caller assigns it.
     */
    public long lastUpdated = 0L;
    public final String key;
    public final String id;
    public final String name;
    public final JSONObject json;
    public final String kind;
    public final String title;
    public final int version;
    public final boolean enabled;
    public final String url;
    public final String imageUrl;
    public final String description;
    public final String category;
    public final long createdAt;
    public final long startTime;
    public final long endTime;
    public final int width;
    public final int height;
    public final String format;
    public final String language;
    public final String region;
    public final boolean visible;

    /**
     * Parameter order differs from field order: json comes after enabled, and region and language
     * come before width, height and format, so positional callers must follow this signature, not
     * the field list. Each argument is stored as given, with no null or range checks.
     */
    public ContentMetadata(String key, String id, String name, String kind, String title, int version, boolean enabled,
            JSONObject json, String url, String imageUrl, String description, String category, long createdAt,
            long startTime, long endTime, String region, String language, int width, int height, String format,
            boolean visible) {
        this.key = key;
        this.id = id;
        this.name = name;
        this.json = json;
        this.kind = kind;
        this.title = title;
        this.version = version;
        this.enabled = enabled;
        this.url = url;
        this.imageUrl = imageUrl;
        this.description = description;
        this.category = category;
        this.createdAt = createdAt;
        this.startTime = startTime;
        this.endTime = endTime;
        this.width = width;
        this.height = height;
        this.format = format;
        this.language = language;
        this.region = region;
        this.visible = visible;
    }
}
