/*
 * One-argument function that depends on kind, applied to a single stored target. Kind 0 builds a
 * StateInstance from a StateSpec.Builder, kind 1 releases a ConsumeLock when given a Throwable,
 * and kind 2 checks whether a TopicInfo's remoteid equals the target's remote id. Kind 3 forwards
 * a String to the consent web view helper, and other kinds place a Placeable at offset 0,0. The
 * target and the argument must have the types their kind expects, or the casts throw.
 */
package unnamed;

import com.flipboard.data.models.BranchProperties;
import kotlin.Unit;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView$1;

import flipboard.activities.RecommendedFollowActivity;
import flipboard.model.TopicInfo;
import kotlin.jvm.functions.Function1;

public final class MultiCaseFunction implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * Always sets kind 1 with the lock as the target; the owner argument is not stored.
     */
    public MultiCaseFunction(ConsumeLock lock, ConsumeLock.Owner owner) {
        this.kind = 1;
        this.target = lock;
    }

    public MultiCaseFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    StateSpec.Builder builder = (StateSpec.Builder) target;
                    FactoryInput input = (FactoryInput) o;
                    return new StateInstance(builder);
                }
            case 1:
                {
                    ConsumeLock lock = (ConsumeLock) target;
                    Throwable error = (Throwable) o;
                    // The throwable is not inspected; release always receives null.
                    lock.release(null);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    BranchProperties request = (BranchProperties) target;
                    TopicInfo info = (TopicInfo) o;
                    int resultCanceled = RecommendedFollowActivity.resultCanceled;
                    info.getClass();
                    return ObjectChecks.areEqual(info.remoteid, request.getRemoteId());
                }
            case 3:
                return SPConsentWebView$1.a((SPConsentWebView) target, (String) o);
            default:
                {
                    Placeable placeable = (Placeable) target;
                    Placeable.a.v((Placeable.a) o, placeable, 0, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
