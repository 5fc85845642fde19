/*
 * Static helper that creates a ContentInfo.Builder from clip data and a source constant.
 * ContentInfo requires Android API 31.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoBuilders {

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

}
