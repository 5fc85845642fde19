/*
 * Builds a value on demand, chosen by kind. Kind 0 loads the medium Tiempos text font from the app
 * context. Any other kind builds an ActionSource for an author caption view.
 */
package unnamed;

import android.graphics.Typeface;

import flipboard.activities.FlipboardActivity;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;

public final class DeferredFactory implements Function0 {
    public final int kind;
    public final Object source;

    public DeferredFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BaseFlipboardApplication baseFlipboardApplication = (BaseFlipboardApplication) ((FlipboardManager) source).appContext;
                Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(baseFlipboardApplication, com.flipboard.ui.core.R.font.tiempos_text_medium);
                // If the resource lookup returns null, the platform serif typeface is used
                // instead.
                return typeface == null ? Typeface.SERIF : typeface;
            default:
                AuthorCaptionView authorCaptionView = (AuthorCaptionView) source;
                FlipboardActivity activity = ViewHelperKt.findActivity(authorCaptionView);
                Section section = authorCaptionView.getSection();
                if (section != null) {
                    // The source string is "layout", and the activity is the one found from the
                    // caption view.
                    return new ActionSource(activity, section, "layout", false, true);
                }
                // If the section is not set yet, this raises Kotlin's uninitialized-property error
                // for "section", so the throw after it is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("section");
                throw null;
        }
    }
}
