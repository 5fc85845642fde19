package unnamed;

import androidx.compose.runtime.Composer;

/**
 * Restartable wrapper that re-invokes FollowButton with the saved state, content and flags.
 */
public final class ComposeRenderer implements eg5 {
    public final MagazineInfoModel.UiState state;
    public final of5 content;
    public final int flags;

    public ComposeRenderer(MagazineInfoModel.UiState state, of5 content, int flags) {
        this.state = state;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set so the restarted call is forced to recompose.
        int changed = mg1.f(this.flags | 1);
        MagazineInfoComposables.FollowButton(this.state, this.content, composer, changed);
        return bzc.a;
    }
}
