/*
 * Handles the magazine selection step of the compose screen. With a session, it notifies the
 * optional callback, moves the compose state to SelectMagazines and loads content when a magazine
 * id is present. Without one, it asks the compose view model to open a magazine session for the
 * picker's id and the link, completing through the screen's onComplete handler. Both paths return
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import android.text.TextUtils;
import kotlin.jvm.functions.Function0;

public final class MagazineSelectionTask implements Function0 {
    public final MagazineCallback callback;
    public final boolean hasSession;
    public final FlipComposeScreen viewModel;
    public final ValidSectionLinkParser request;

    public MagazineSelectionTask(boolean hasSession, FlipComposeScreen composeScreen, ValidSectionLinkParser link, MagazineCallback callback) {
        this.hasSession = hasSession;
        this.viewModel = composeScreen;
        this.request = link;
        this.callback = callback;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        FlipComposeScreen flipComposeScreen = this.viewModel;
        if (this.hasSession) {
            MagazineCallback magazineCallback = this.callback;
            if (magazineCallback != null) {
                magazineCallback.onSelected();
            }
            flipComposeScreen.getComposeViewModel().getState().setValue(ComposeViewModel.Step.SelectMagazines);
            // An empty or null magazineId skips the content load, since TextUtils.isEmpty treats
            // both alike.
            if (!TextUtils.isEmpty(this.request.magazineId)) {
                flipComposeScreen.getContentViewModel().loadContent();
            }
        } else {
            flipComposeScreen.getComposeViewModel().requestMagazineSession(flipComposeScreen.getMagazinePickerViewModel().id, this.request, new FlipErrorHandler(2, flipComposeScreen, FlipComposeScreen.class, "onComplete", "onComplete(Ljava/lang/String;Ljava/lang/Throwable;)V", 0));
        }
        return Unit.INSTANCE;
    }
}
