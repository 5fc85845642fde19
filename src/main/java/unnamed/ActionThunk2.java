/*
 * Bundles four small no-argument actions into one Function0, and the type code given at
 * construction picks which one runs. The target is cast to whatever the chosen case needs. Case 0
 * flips a boolean state, and case 1 opens the profile section link of a comments screen. Case 2
 * reads a lazy value, and any other code shows a video ad's play button.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.flipboard.data.models.ValidSectionLink;

import flipboard.gui.section.item.VideoAdItemView;
import flipboard.model.FeedSectionLink;
import flipboard.model.ValidSectionLinkConverterKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionThunk2 implements Function0 {
    public final int type;
    public final Object target;

    public ActionThunk2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Object target = this.target;
        // Each case casts the target to its own type, so a mismatch shows up only when invoke
        // runs. For example, type 2 with a target that is not a Lazy throws ClassCastException at
        // that point.
        switch (type) {
            case 0:
                MutableState state = (MutableState) target;
                // Unboxing throws if the state holds null instead of a Boolean.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            case 1:
                CommentsActivity commentsActivity = (CommentsActivity) target;
                FeedSectionLink profileSectionLink = commentsActivity.getSection().meta.getProfileSectionLink();
                ValidSectionLink validSectionLink = null;
                if (profileSectionLink != null) {
                    validSectionLink = ValidSectionLinkConverterKt.toValidSectionLink(profileSectionLink);
                }
                Context context = commentsActivity.getContext();
                // Navigation happens only when both a context and a converted link exist;
                // otherwise the action does nothing and still returns Unit.
                if (!(context == null || validSectionLink == null)) {
                    commentsActivity.getViewModel().openSectionLink.invoke(context, validSectionLink, "magazine_view");
                }
                return Unit.INSTANCE;
            case 2:
                return ((kotlin.Lazy) target).getValue();
            default:
                ((VideoAdItemView) target).showPlayButton();
                return Unit.INSTANCE;
        }
    }
}
