/*
 * Creates a Font.Builder seeded from an existing Font, for building a modified copy.
 */
package unnamed;

import android.graphics.fonts.Font;

public final class FontBuilderFactory {

    public static Font.Builder toBuilder(Font font) {
        return new Font.Builder(font);
    }
}
