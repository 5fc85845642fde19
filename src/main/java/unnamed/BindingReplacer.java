/*
 * Replaces the image model inside an image binding state, choosing a replacement by the kind of
 * state and, for sourced states, by whether the source origin is offline. When the chosen
 * replacement is null, the state is returned unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BindingReplacer implements Function1 {
    public final ImageModel onlineReplacement;
    public final ImageModel offlineReplacement;
    public final ImageModel defaultReplacement;

    public BindingReplacer(ImageModel onlineReplacement, ImageModel offlineReplacement, ImageModel defaultReplacement) {
        this.onlineReplacement = onlineReplacement;
        this.offlineReplacement = offlineReplacement;
        this.defaultReplacement = defaultReplacement;
    }

    @Override
    public final Object invoke(Object object) {
        ImageBinding.State original = (ImageBinding.State) object;
        // Plain takes onlineReplacement. Sourced with an OfflineOrigin takes offlineReplacement,
        // other Sourced states take defaultReplacement, and both keep the original source. Any
        // other state is returned as is. Example: Sourced with a non-offline origin and
        // defaultReplacement null returns the same object.
        return original instanceof ImageBinding.State.Plain ? (this.onlineReplacement != null ? (ImageBinding.State.Plain) new ImageBinding.State.Plain(this.onlineReplacement) : (ImageBinding.State.Plain)original) : (original instanceof ImageBinding.State.Sourced ? ((((ImageBinding.State.Sourced)original).source.origin instanceof OfflineOrigin) ? this.offlineReplacement != null ? (ImageBinding.State.Sourced) new ImageBinding.State.Sourced(this.offlineReplacement, ((ImageBinding.State.Sourced)original).source) : (ImageBinding.State.Sourced)original : this.defaultReplacement != null ? (ImageBinding.State.Sourced) new ImageBinding.State.Sourced(this.defaultReplacement, ((ImageBinding.State.Sourced)original).source) : (ImageBinding.State.Sourced)original) : original);
    }
}
