/*
 * Supplies a value chosen by kind. Kind 0 wraps the captured source's current value in a new
 * Snapshot. Any other kind returns the cached entries for the presenter's feed key as a List.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class ResultSupplier implements Function0 {
    public final int kind;
    public final Object receiver;

    public ResultSupplier(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                ResultSource source = (ResultSource) receiver;
                return new ResultSource.Snapshot(source.current());
            default:
                FeedPresenter presenter = (FeedPresenter) receiver;
                // toList copies the entries, so later cache changes don't alter the returned list.
                return CollectionsKt.toList(presenter.state.repository.cache.get(presenter.feedKey));
        }
    }
}
