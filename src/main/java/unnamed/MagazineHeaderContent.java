/*
 * Composable content for a magazine header row. It emits a row layout node with a padded modifier
 * and puts one avatar inside it. The avatar's title is the view model's display name. Its image is
 * the author's smallest image when the magazine belongs to another user, and the view model's
 * imageUrl otherwise. When the composer reports that nothing needs to run, it skips to the group
 * end.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import flipboard.model.Author;
import flipboard.model.Magazine;
import flipboard.service.FlipboardManager;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class MagazineHeaderContent implements Function3 {
    public final MagazineHeaderHost viewModel;

    public MagazineHeaderContent(MagazineHeaderHost viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int number = (Integer) obj3;
        // The third argument holds the changed flags. The first value is false only when bit 4 is
        // set and bit 0 is clear: 16 gives false, while 17 or 0 gives true. Bit 0 is also passed
        // on its own.
        if (composer.shouldExecute((number & 17) != 16, number & 1)) {
            Modifier padded = Paddings.symmetric(Modifier.Companion.a, 16.0f, 0.0f, 2);
            RowMeasurePolicy measurePolicy = RowLayout.measurePolicy(Arrangement.a, AlignmentKt.a.j, composer, 0);
            int hashCode = Long.hashCode(composer.j());
            CompositionLocalMap locals = composer.l();
            Modifier modifier = ComposedModifierKt.c(composer, padded);
            ApplierMarker factory = ComposeNodes.Companion.constructor;
            Applier applier = composer.i();
            // If ComposerChecks.invalidApplier returns, throw null still ends the call with a
            // NullPointerException, so no node is emitted without an applier.
            if (applier == null) {
                ComposerChecks.invalidApplier();
                throw null;
            }
            composer.A();
            if (composer.f()) {
                composer.x(factory);
            } else {
                composer.n();
            }
            // The measure policy, composition locals, key hash, afterCreate step and modifier are
            // applied to the node through NodeUpdater in this order, before its child avatar is
            // composed.
            NodeUpdater.set(composer, ComposeNodes.Companion.setMeasurePolicy, measurePolicy);
            NodeUpdater.set(composer, ComposeNodes.Companion.setLocalMap, locals);
            NodeUpdater.setHash(composer, hashCode, ComposeNodes.Companion.setKeyHash);
            NodeUpdater.run(composer, ComposeNodes.Companion.afterCreate);
            NodeUpdater.set(composer, ComposeNodes.Companion.setModifier, modifier);
            MagazineHeaderHost host = this.viewModel;
            MagazineViewModel model = host.viewModel;
            // viewModel is a late-initialized property; reading it before it is assigned throws
            // UninitializedPropertyAccessException with the name "viewModel".
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            String title = model.getDisplayName(false);
            // The property is read and checked again for the image lookup, following the same rule
            // as for the title.
            MagazineViewModel current = host.viewModel;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Magazine magazine = current.magazine;
            String smallestAvailableUrl;
            if (magazine != null) {
                Author author = magazine.author;
                String authorId = author != null ? author.userid : null;
                FlipboardManager manager = FlipboardManager.instance;
                // Another user's magazine shows its author's image
                if (author != null && !Intrinsics.areEqual(authorId, manager.getCurrentUser().uid)) {
                    smallestAvailableUrl = magazine.author.authorImage.getSmallestAvailableUrl();
                } else {
                    // When the magazine has no author, or the author id equals the current user's
                    // uid, the view model's imageUrl is used.
                    smallestAvailableUrl = current.imageUrl;
                }
            } else {
                // With no magazine at all, the view model's imageUrl is used as well.
                smallestAvailableUrl = current.imageUrl;
            }
            // Only the size 32.0f, the title and the image URL are given; the remaining arguments
            // are null or zero.
            AvatarViews.avatar(32.0f, title, smallestAvailableUrl, null, 0L, 0.0f, null, composer, 6, 248);
            composer.q();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
