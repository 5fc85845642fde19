/*
 * A one-argument function with two behaviors, chosen by type. Type 0 applies a drag delta to a
 * list's scroll state. It adds the delta to pendingScroll, tries to shift the measured layout in
 * place by the rounded amount or else requests a remeasure, updates prefetching for the direction
 * of travel, and returns the consumed part of the delta in the caller's sign. Any other type
 * reports whether a list of TopicInfo holds an entry whose remoteid equals the section's TOC
 * remote id.
 */
package unnamed;

import flipboard.model.TopicInfo;
import flipboard.service.Section;

import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ScrollDragFunction implements Function1 {
    public final int type;
    public final Object data;
    
    public ScrollDragFunction(Object d, int t) { type = t; data = d; }
    
    @Override
    public final Object invoke(Object x) {
        switch (type) {
            case 0:
                ListScrollState drag = (ListScrollState) data;
                PrefetchScheduler context = drag.prefetchScheduler;
                PrefetchStrategy source = drag.prefetchStrategy;
                boolean enabled = drag.prefetchingEnabled;
                // The input is negated here and the result is negated back on return, so the
                // internal math uses the opposite sign to the caller.
                float deltaPx = -((Float) x).floatValue();
                // A drag toward an edge the list cannot pass is consumed as zero, for example a
                // negative delta when it cannot scroll forward.
                if ((deltaPx < 0.0f && !drag.canScrollForward()) || (deltaPx > 0.0f && !drag.canScrollBackward())) {
                    deltaPx = 0.0f;
                } else {
                    // pendingScroll must be within 0.5 px on entry. Leftover scroll from an
                    // earlier call fails the precondition.
                    if (!(Math.abs(drag.pendingScroll) <= 0.5f)) {
                        PreconditionChecker2.fail("entered drag with non-zero pending scroll");
                    }
                    drag.dragging = true;
                    // Work starts only when the sum passes half a pixel. For example, 0.2 pending
                    // plus a 0.2 delta gives 0.4, which stays pending, and the full 0.2 is
                    // reported as consumed.
                    if (Math.abs(drag.pendingScroll += deltaPx) > 0.5f) {
                        float oldDragOffset = drag.pendingScroll;
                        // The shift is rounded to whole pixels, for example 12.6 becomes 13.
                        int axisDelta = Math.round(oldDragOffset);
                        MeasuredLayoutInfo mainAxisPage = (MeasuredLayoutInfo) drag.layoutInfoState.getValue();
                        boolean mainAxis = !drag.reverse;
                        // Shifting starts from the last measured layout. A null from shifted means
                        // there is no in-place result.
                        MeasuredLayoutInfo currentPage = mainAxisPage.shifted(axisDelta, mainAxis);
                        if (currentPage != null) {
                            // A secondary layout, if present, must shift too, always with the flag
                            // true. If it cannot, the main result is dropped as well, so the two
                            // never diverge.
                            MeasuredLayoutInfo nextPage = drag.secondaryLayout;
                            if (nextPage != null) {
                                nextPage = nextPage.shifted(axisDelta, true);
                                if (nextPage != null) {
                                    drag.secondaryLayout = nextPage;
                                } else {
                                    currentPage = null;
                                }
                            }
                        }
                        if (currentPage != null) {
                            drag.applyMeasureResult(currentPage, drag.reverse, true);
                            // measurementTrigger is rewritten so that anything reading it sees a
                            // change.
                            drag.measurementTrigger.setValue(Unit.INSTANCE);
                            // travelled is the part of pendingScroll that the apply step used up,
                            // for example 12.6 before and 0.6 after gives 12.
                            float travelled = oldDragOffset - drag.pendingScroll;
                            if (enabled) {
                                source.getClass();
                                if (!((Collection) currentPage.getVisibleItems()).isEmpty()) {
                                    // Negative travel counts as forward, which matches the negated
                                    // input.
                                    boolean forward = travelled < 0.0f;
                                    int prefetchIndex = PrefetchStrategy.indexToPrefetch(currentPage, forward);
                                    // Only indexes from 0 up to, but not including, the item
                                    // count are prefetched.
                                    if (prefetchIndex >= 0 && prefetchIndex < currentPage.getItemCount()) {
                                        // A new job is scheduled only for an index that differs
                                        // from the one already requested. A change of direction
                                        // first cancels the pending job and clears the index.
                                        if (prefetchIndex != source.prefetchIndex) {
                                            if (source.scrollingForward != forward) {
                                                source.prefetchIndex = -1;
                                                Prefetcher.Handle job = source.handle;
                                                if (job != null) job.cancel();
                                                source.handle = null;
                                            }
                                            source.scrollingForward = forward;
                                            source.prefetchIndex = prefetchIndex;
                                            // The handle is kept so that a later direction change
                                            // can cancel it or a nearby edge can mark it ready.
                                            source.handle = context.schedule(prefetchIndex);
                                        }
                                        if (forward) {
                                            ListPositionInfo last = (ListPositionInfo) CollectionsKt.last(currentPage.getVisibleItems());
                                            // Example: end padding 0, offset 900, size 200 and
                                            // first visible index 5 give 1095. A travel of -1100
                                            // exceeds that, so the job is told onReady.
                                            int visibleEnd = currentPage.getEndPadding() + last.getOffset() + last.getSize() - currentPage.getFirstVisibleIndex();
                                            if (visibleEnd < -travelled) {
                                                Prefetcher.Handle job = source.handle;
                                                if (job != null) job.onReady();
                                            }
                                        } else {
                                            ListPositionInfo first = (ListPositionInfo) CollectionsKt.first(currentPage.getVisibleItems());
                                            int visibleStart = currentPage.getItemCount();
                                            // Example: item count 20 and first offset -50 give 70,
                                            // so a backward travel above 70 marks the job ready.
                                            if (visibleStart - first.getOffset() < travelled) {
                                                Prefetcher.Handle job = source.handle;
                                                if (job != null) job.onReady();
                                            }
                                        }
                                    }
                                }
                                // lastDelta records this call's travel whenever prefetching is
                                // enabled, even if no index was chosen.
                                source.lastDelta = travelled;
                            }
                        } else {
                            // With no in-place result, a remeasure is requested if a handle is
                            // attached. The prefetch steps below then use getLayoutInfo() instead
                            // of a shifted page.
                            RemeasureHandle layoutNode = drag.remeasurement;
                            if (layoutNode != null) layoutNode.requestRemeasure();
                            float travelled = oldDragOffset - drag.pendingScroll;
                            ScrollableLayoutInfo layoutInfo = drag.getLayoutInfo();
                            if (enabled) {
                                source.getClass();
                                // These are the same prefetch steps as the shifted branch, run
                                // against the current layout info.
                                if (!((Collection) layoutInfo.getVisibleItems()).isEmpty()) {
                                    boolean forward = travelled < 0.0f;
                                    int prefetchIndex = PrefetchStrategy.indexToPrefetch(layoutInfo, forward);
                                    if (prefetchIndex >= 0 && prefetchIndex < layoutInfo.getItemCount()) {
                                        if (prefetchIndex != source.prefetchIndex) {
                                            if (source.scrollingForward != forward) {
                                                source.prefetchIndex = -1;
                                                Prefetcher.Handle job = source.handle;
                                                if (job != null) job.cancel();
                                                source.handle = null;
                                            }
                                            source.scrollingForward = forward;
                                            source.prefetchIndex = prefetchIndex;
                                            source.handle = context.schedule(prefetchIndex);
                                        }
                                        if (forward) {
                                            ListPositionInfo last = (ListPositionInfo) CollectionsKt.last(layoutInfo.getVisibleItems());
                                            int visibleEnd = layoutInfo.getEndPadding() + last.getOffset() + last.getSize() - layoutInfo.getFirstVisibleIndex();
                                            if (visibleEnd < -travelled) {
                                                Prefetcher.Handle job = source.handle;
                                                if (job != null) job.onReady();
                                            }
                                        } else {
                                            ListPositionInfo first = (ListPositionInfo) CollectionsKt.first(layoutInfo.getVisibleItems());
                                            int visibleStart = layoutInfo.getItemCount();
                                            if (visibleStart - first.getOffset() < travelled) {
                                                Prefetcher.Handle job = source.handle;
                                                if (job != null) job.onReady();
                                            }
                                        }
                                    }
                                }
                                source.lastDelta = travelled;
                            }
                        }
                    }
                    // Anything still pending beyond half a pixel is given back as unconsumed and
                    // pendingScroll is cleared. For example, a delta of 20 with 5 left pending
                    // reports 15.
                    if (!(Math.abs(drag.pendingScroll) <= 0.5f)) {
                        deltaPx = deltaPx - drag.pendingScroll;
                        drag.pendingScroll = 0.0f;
                    }
                }
                return -deltaPx;
            default:
                // 查找匹配的TopicInfo
                List topics = (List) data;
                Section section = (Section) x;
                // getClass() throws if the section is null.
                section.getClass();
                Object result = null;
                for (Object item : topics) {
                    TopicInfo info = (TopicInfo) item;
                    // Intrinsics.areEqual treats two nulls as equal, so a topic and a section that
                    // both lack a remote id match.
                    if (Intrinsics.areEqual(info.remoteid, section.tocSection.getRemoteid())) {
                        result = item;
                        break;
                    }
                }
                // Only presence is returned, not the matching topic. An empty list gives false.
                return result != null;
        }
    }
}
