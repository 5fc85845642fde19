/*
 * Function0 whose behavior is fixed by kind at construction; the payload is cast to the type that
 * case expects. Kind 0 returns the result of apply on a ComposerImpl. Kind 1 removes the selected
 * comment's author as a contributor of the CommentsActivity's section and returns Unit. Any other
 * kind returns a Boolean computed from a HelpTipState.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.Commentary;

import flipboard.service.FlapClient;
import flipboard.service.Section;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchSupplier2 implements Function0 {
    /**
     * A payload whose type does not match the kind fails with a ClassCastException in invoke.
     */
    public final int kind;
    public final Object payload;

    public SwitchSupplier2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int discriminator = this.kind;
        Object capture = this.payload;
        switch (discriminator) {
            case 0: {
                ComposerImpl impl = (ComposerImpl) capture;
                return impl.apply();
            }

            case 1: {
                CommentsActivity activity = (CommentsActivity) capture;
                CommentsViewModel fragInfo = activity.getViewModel();

                Section section = activity.section;
                CommentsViewModel viewModel = activity.getViewModel();
                Commentary commentary = (Commentary) viewModel.selectedComment.getValue();

                // Nothing is removed when the selected comment, its user id or the section name is
                // null.
                if (commentary != null) {
                    String userId = commentary.getUserId();
                    if (userId != null) {
                        String sectionName = (String) fragInfo.sectionName.getValue();
                        if (sectionName != null) {
                            // The response callback wraps the view model read at the start of this
                            // case.
                            FlapClient.ResponseCallback refreshListener = new RefreshOnChangeListener(fragInfo);
                            section.removeContributor(sectionName, userId, refreshListener);
                        }
                    }
                }

                return Unit.INSTANCE;
            }

            default: {
                HelpTipState holder = (HelpTipState) capture;

                Object value = holder.currentValue.getValue();
                Object unreadCount = holder.source.value.getValue();

                // areEqual treats two nulls as equal.
                boolean isSame = Intrinsics.areEqual(value, unreadCount);

                // FALSE needs all three conditions: equal current and source values, pendingSince
                // at Long.MIN_VALUE and showHelpTip false. Values 3 and 3 with MIN_VALUE and false
                // give FALSE; a pendingSince of 5 instead gives TRUE.
                if (isSame) {
                    if (holder.pendingSince.getLongValue() == Long.MIN_VALUE) {
                        Boolean showHelpTip = (Boolean) holder.showHelpTip.getValue();
                        if (!showHelpTip.booleanValue()) {
                            return Boolean.FALSE;
                        }
                    }
                }

                return Boolean.TRUE;
            }
        }
    }
}
