/*
 * Exposes a Drawable's alpha as an Integer-typed Property, so animators can read and write it
 * through the shared DRAWABLE_ALPHA instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");

    public DrawableAlphaProperty(Class cls, String str) {
        super(cls, str);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((Drawable) obj).getAlpha());
    }

    /**
     * The value is unboxed, so a null value throws NullPointerException.
     */
    @Override
    public final void set(Object obj, Object value) {
        ((Drawable) obj).setAlpha(((Integer) value).intValue());
    }
}
