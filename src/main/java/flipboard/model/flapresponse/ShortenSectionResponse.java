/*
 * Adds a result string and a meta object to the base response; getPermalink reads meta's
 * permalink, giving null when meta is absent.
 */
package flipboard.model.flapresponse;

import unnamed.BaseModel;

public class ShortenSectionResponse extends FlipboardBaseResponse {
    public ShortenSectionResponseMeta meta;
    public String result;

    public static class ShortenSectionResponseMeta extends BaseModel {
        public String permalink;
    }

    public String getPermalink() {
        if (this.meta != null) {
            return this.meta.permalink;
        }
        return null;
    }
}
