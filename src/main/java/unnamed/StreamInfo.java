/*
 * Describes one media stream; -1 marks an unknown numeric value and an empty string marks an
 * unknown text value.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class StreamInfo {
    public final int index;
    public String mimeType;
    public String language;
    public float frameRate;
    public Set<String> codecs;
    public String label;
    public String id;
    public int channelCount;
    public int sampleRate;
    public boolean enabled;
    public int width;
    public int height;
    public int bitrate;
    public int priority;
    public int tag;
    public boolean forced;
    public boolean isDefault;

    /**
     * The id starts as null rather than empty, unlike the other string fields.
     */
    public StreamInfo() {
        this.mimeType = "";
        this.language = "";
        this.codecs = Collections.emptySet();
        this.label = "";
        this.id = null;
        this.enabled = false;
        this.isDefault = false;
        this.index = -1;
        this.sampleRate = -1;
        this.channelCount = -1;
        this.bitrate = -1;
        this.width = -1;
        this.height = -1;
        this.frameRate = -1f;
        this.priority = -1;
        this.forced = false;
    }

    /**
     * Example with value 3 and extra 2: an empty tag gives 3, tag "a" with required "a" gives 5,
     * tag "a" with required "b" gives -1, and a value of -1 stays -1 whatever the tags are.
     */
    public static int combine(int value, int extra, String trackVideoTag, String requiredTag) {
        if (trackVideoTag.isEmpty() || value == -1) {
            return value;
        } else {
            return trackVideoTag.equals(requiredTag) ? value + extra : -1;
        }
    }
}
