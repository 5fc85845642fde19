/*
 * Function0 that casts the owner to ScopedResourceImpl and null-checks its delegate, then returns
 * FeedStyles.DEFAULT.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SectionHeaderLambda implements Function0 {
    public final ScopedResource owner;

    public SectionHeaderLambda(ScopedResource scopedResource) {
        this.owner = scopedResource;
    }

    @Override
    public final Object invoke() {
        ((ScopedResourceImpl) this.owner).delegate.getClass();
        FeedStyle style = FeedConstants.DEFAULT_STYLE;
        // The returned style never depends on the owner.
        return FeedStyles.DEFAULT;
    }
}
