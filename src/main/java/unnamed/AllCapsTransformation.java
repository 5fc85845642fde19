/*
 * Shows any non-null text in upper case using the public locale field, returns null for null text
 * and ignores focus changes.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        if (charSequence != null) {
            String string = charSequence.toString();
            // Uppercasing follows the rules of the given locale, so the same input can give
            // different output in different locales.
            String upperCase = string.toUpperCase(this.locale);
            return upperCase;
        }
        return null;
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
    }
}
