/*
 * Loads a font synchronously when called, wrapping the single font query in an unmodifiable
 * one-element list and passing it to the font loader with the font name, context and style.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ContextListCallable implements Callable {
    public final String fontName;
    public final Context context;
    public final FontQuery entry;
    public final int style;

    public ContextListCallable(String fontName, Context context, FontQuery entry, int style) {
        this.fontName = fontName;
        this.context = context;
        this.entry = entry;
        this.style = style;
    }

    @Override
    public final Object call() {
        Object[] entries = {entry};
        ArrayList list = new ArrayList<>(1);
        Object first = entries[0];
        // A null query fails here with a NullPointerException before the loader is reached.
        Objects.requireNonNull(first);
        list.add(first);
        List entryList = Collections.unmodifiableList(list);
        return FontLoader.getFontSync(fontName, context, entryList, style);
    }
}
