/*
 * Small callbacks gathered on one class: string and exception helpers, releasing a pooled entry's
 * resource, a filtered query over a player's items, turning window insets into view padding,
 * snapping a text-selection handle after a drag, and logging taps on custom-format ads. The
 * methods share no state; each reads only its argument. The selection logic in adjust is the only
 * multi-step path. It moves one anchor and checks whether the range became empty. When it did, it
 * pushes the dragged anchor to a neighbouring text break.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import flipboard.service.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class AdCallbacks implements ReleaseListener, LogTarget, NativeCustomFormatAd.OnCustomClickListener, InsetsListener, TickEvent {
    /**
     * Returns the builder, not a String, so the caller can keep appending before calling toString.
     */
    public static StringBuilder startBuilder(String s, String s1, String s2) {
        return new StringBuilder(s).append(s1).append(s2);
    }

    /**
     * Always throws; each part is appended in order, and StringBuilder writes a null object as
     * "null".
     */
    public static void throwIllegalState(String s, Object o, Object o1, Object o2) {
        String message = new StringBuilder(s).append(o).append(o1).append(o2).toString();
        throw new IllegalStateException(message);
    }

    /**
     * The argument must be a ResourcePool.Entry, or the cast throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((ResourcePool.Entry) obj).resource.release();
    }

    @Override
    public Object apply(Object obj) {
        PlayerImpl player = (PlayerImpl) obj;
        // The thread check runs before playbackState is read.
        player.verifyThread();
        return com.google.common.collect.l.k(ListFilters.filter(new TypeMatcher(2), player.playbackState.items));
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        // getClass on a null reference throws NullPointerException, so this and the later getClass
        // calls fail fast on null arguments.
        view.getClass();
        InsetValues values = insets.impl.getInsets(527);
        values.getClass();
        view.setPadding(values.left, values.top, values.right, values.bottom);
        // Returns the CONSUMED snapshot instead of the incoming insets once the padding has
        // absorbed them.
        return InsetsSnapshot.CONSUMED;
    }

    @Override
    public SelectionRange adjust(SelectionState state) {
        SelectionRange previous = state.previousSelection;
        if (previous == null) {
            // With no earlier selection there is no anchor to move, so the whole selection is
            // snapped to word boundaries.
            return SelectionMath.adjustToBoundaries(state, TickEvent.Defaults.WordBoundary.INSTANCE);
        }
        SelectionRange.Anchor replaced = previous.end;
        SelectionRange.Anchor start = previous.start;
        boolean isStartHandle = state.isStartHandle;
        SelectableInfo info = state.currentInfo;
        SelectionRange.Anchor moved;
        SelectionRange.Anchor end;
        // After this branch, replaced holds the dragged handle's old anchor and moved its new one;
        // the other anchor stays as it was.
        if (isStartHandle) {
            moved = SelectionMath.updateAnchor(state, info, start);
            end = replaced;
            replaced = start;
            start = moved;
        } else {
            end = SelectionMath.updateAnchor(state, info, replaced);
            moved = end;
        }
        // If dragging did not change the anchor, the previous selection is returned unchanged.
        if (Intrinsics.areEqual(moved, replaced)) {
            return previous;
        }
        CrossStatus status = state.getCrossStatus();
        CrossStatus crossed = CrossStatus.CROSSED;
        boolean handlesCrossed = false;
        // The range counts as crossed if the state reports CROSSED, or if it reports COLLAPSED and
        // the start offset is past the end offset.
        boolean crossedNow = status == crossed || state.getCrossStatus() == CrossStatus.COLLAPSED && start.offset > end.offset;
        SelectionRange range = new SelectionRange(start, end, crossedNow);
        SelectionRange previousRange = state.previousSelection;
        SelectableInfo currentInfo = state.currentInfo;
        boolean startHandle = state.isStartHandle;
        SelectionRange.Anchor rangeStart = range.start;
        long startId = rangeStart.selectableId;
        SelectionRange.Anchor rangeEnd = range.end;
        int collapsed;
        // Within one selectable, the range is empty when both offsets match, for example start 4
        // and end 4.
        if (startId == rangeEnd.selectableId) {
            if (rangeStart.offset == rangeEnd.offset) {
                collapsed = 1;
            } else {
                collapsed = 0;
            }
        } else {
            boolean rangeCrossed = range.handlesCrossed;
            // Across two selectables, the range is also empty when one anchor sits at offset 0 and
            // the other at the very end of the current text. Which anchor is checked depends on
            // the crossed flag.
            if ((rangeCrossed ? rangeStart : rangeEnd).offset == 0) {
                SelectionRange.Anchor other = rangeCrossed ? rangeEnd : rangeStart;
                if (currentInfo.layout.input.text.value.length() == other.offset) {
                    new ToxicWarningState().value = true;
                    collapsed = 1;
                } else {
                    collapsed = 0;
                }
            } else {
                collapsed = 0;
            }
        }
        if (collapsed != 0) {
            String text = currentInfo.layout.input.text.value;
            // An empty range is widened only when an earlier selection exists and the text is
            // non-empty; otherwise the collapsed range is returned as is.
            if (previousRange != null && text.length() != 0) {
                String fullText = currentInfo.layout.input.text.value;
                int rawOffset = currentInfo.rawOffset;
                int length = fullText.length();
                // At offset 0 the only direction to move is forward, so the next break after 0 is
                // used. A dragged start handle then sits after the end, which is why the crossed
                // flag is set to true.
                if (rawOffset == 0) {
                    int boundary = TextBoundaries.followingBreak(0, fullText);
                    if (startHandle) {
                        range = SelectionRange.copy(range, SelectionMath.anchorAt(rangeStart, currentInfo, boundary), null, true, 2);
                    } else {
                        range = SelectionRange.copy(range, null, SelectionMath.anchorAt(rangeEnd, currentInfo, boundary), false, 1);
                    }
                } else if (rawOffset == length) {
                    int boundary = TextBoundaries.precedingBreak(length, fullText);
                    if (startHandle) {
                        range = SelectionRange.copy(range, SelectionMath.anchorAt(rangeStart, currentInfo, boundary), null, false, 2);
                    } else {
                        range = SelectionRange.copy(range, null, SelectionMath.anchorAt(rangeEnd, currentInfo, boundary), true, 1);
                    }
                } else {
                    if (previousRange != null && previousRange.handlesCrossed) {
                        handlesCrossed = true;
                    }
                    int boundary;
                    // In the middle of the text, a start handle in an uncrossed range moves back
                    // to the preceding break, and an end handle moves forward to the following
                    // one. A crossed range swaps the two directions, and the previous crossed flag
                    // is kept.
                    if (startHandle ^ handlesCrossed) {
                        boundary = TextBoundaries.precedingBreak(rawOffset, fullText);
                    } else {
                        boundary = TextBoundaries.followingBreak(rawOffset, fullText);
                    }
                    if (startHandle) {
                        range = SelectionRange.copy(range, SelectionMath.anchorAt(rangeStart, currentInfo, boundary), null, handlesCrossed, 2);
                    } else {
                        range = SelectionRange.copy(range, null, SelectionMath.anchorAt(rangeEnd, currentInfo, boundary), handlesCrossed, 1);
                    }
                }
            }
        }
        return range;
    }

    @Override // com.google.android.gms.ads.nativead.NativeCustomFormatAd.OnCustomClickListener
    public void onCustomClick(NativeCustomFormatAd nativeCustomFormatAd, String str) {
        nativeCustomFormatAd.getClass();
        str.getClass();
        LogCategory log = AdManager.log;
        log.getClass();
        // Logs only when the ad manager's category is enabled. The default category uses the bare
        // tag; any other category appends its name to the tag.
        if (log.enabled) {
            Log.d(log == LogCategory.DEFAULT ? LogCategory.TAG : Strings.concat(LogCategory.TAG, ": ", log.name), "DFP tap on custom template, label: ".concat(str));
        }
    }
}
