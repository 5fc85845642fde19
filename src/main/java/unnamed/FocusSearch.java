/*
 * Geometry helpers that rank focus candidates against a source rectangle for the direction codes
 * 17, 33, 66 and 130, which act as left, up, right and down. Any other code logs an error and
 * yields false or 0. isBetterCandidate combines the beam overlap test with edge distances to
 * decide whether one candidate beats the current best. ReadingOrderComparator sorts nodes top to
 * bottom, then by left edge, with the horizontal order flipped when reversed.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class FocusSearch {
    /**
     * rect is the source, rect2 the candidate and rect3 the current best. The result is true only
     * when rect2 overlaps the source's beam and rect3 does not.
     */
    public static boolean isBetterCandidate(int direction, Rect rect, Rect rect2, Rect rect3) {
        boolean isInDirectionOverlap = isInDirectionOverlap(direction, rect, rect2);
        if (!isInDirectionOverlap(direction, rect, rect3) && isInDirectionOverlap) {
            if (direction == 17 || direction == 66 || direction == 33 || direction == 130) {
                if (direction == 17) {
                    // When rect3 does not lie wholly past the source's edge in the search
                    // direction, the in-beam rect2 wins outright.
                    if (rect.left < rect3.right) {
                        return true;
                    }
                } else if (direction == 66) {
                    if (rect.right > rect3.left) {
                        return true;
                    }
                } else if (direction == 33) {
                    if (rect.top < rect3.bottom) {
                        return true;
                    }
                } else if (direction == 130 && rect.bottom > rect3.top) {
                    return true;
                }
                // Left and right return here, so only up and down reach the distance test below.
                if (direction == 17 || direction == 66) {
                    return true;
                }
                // For example, moving down (130) with source bottom 100, rect2 top 150 gives a gap
                // of 50. rect3 spanning 200 to 260 gives a far-edge distance of 160, and rect2
                // wins since 50 < 160.
                int gapDistance = getGapDistance(direction, rect, rect2);
                // distance from the source to the far edge of the other rect
                int max = Math.max(1, direction == 17 ? rect.left - rect3.left : direction == 66 ? rect3.right - rect.right : direction == 33 ? rect.top - rect3.top : direction == 130 ? rect3.bottom - rect.bottom : Integer.MAX_VALUE);
                return gapDistance < max;
            }
            Logger.main.error("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return false;
    }

    /**
     * For left and right the rects must share some vertical span, and for up and down some
     * horizontal span. The comparisons are inclusive, so touching edges count as overlap.
     */
    public static boolean isInDirectionOverlap(int direction, Rect rect, Rect rect2) {
        if (direction == 17 || direction == 66 || direction == 33 || direction == 130) {
            if (direction == 17 || direction == 66) {
                return rect2.bottom >= rect.top && rect2.top <= rect.bottom;
            }
            return rect2.right >= rect.left && rect2.left <= rect.right;
        }
        Logger.main.error("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return false;
    }

    /**
     * For down, rect2's bottom must lie below rect's bottom, and either rect2's top lies below
     * rect's top or rect ends at or above rect2's top. The other directions mirror this.
     */
    public static boolean isBeyondCandidate(int direction, Rect rect, Rect rect2) {
        if (direction == 17 || direction == 66 || direction == 33 || direction == 130) {
            if (direction != 17) {
                if (direction != 66) {
                    if (direction != 33) {
                        if (direction == 130) {
                            int top = rect.top;
                            int otherTop = rect2.top;
                            return (top < otherTop || rect.bottom <= otherTop) && rect.bottom < rect2.bottom;
                        }
                        return false;
                    }
                    int bottom = rect.bottom;
                    int otherBottom = rect2.bottom;
                    return (bottom > otherBottom || rect.top >= otherBottom) && rect.top > rect2.top;
                }
                int left = rect.left;
                int otherLeft = rect2.left;
                return (left < otherLeft || rect.right <= otherLeft) && rect.right < rect2.right;
            }
            int right = rect.right;
            int otherRight = rect2.right;
            return (right > otherRight || rect.left >= otherRight) && rect.left > rect2.left;
        }
        Logger.main.error("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return false;
    }

    /**
     * The gap is the empty space between the source's leading edge and the other rect's near edge,
     * clamped at 0 so overlapping rects give 0. For example, left with source left 100 and other
     * right 80 gives 20.
     */
    public static int getGapDistance(int direction, Rect rect, Rect rect2) {
        if (direction == 17 || direction == 66 || direction == 33 || direction == 130) {
            return Math.max(0, direction == 17 ? rect.left - rect2.right : direction == 66 ? rect2.left - rect.right : direction == 33 ? rect.top - rect2.bottom : direction == 130 ? rect2.top - rect.bottom : Integer.MAX_VALUE);
        }
        Logger.main.error("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return 0;
    }

    /**
     * This is the distance between centers across the direction: horizontal centers for up and
     * down, vertical centers for left and right. width()/2 and height()/2 divide as integers, so
     * odd sizes round down.
     */
    public static int getBeamDistance(int direction, Rect rect, Rect rect2) {
        if (direction == 17 || direction == 66 || direction == 33 || direction == 130) {
            if (direction != 17 && direction != 66) {
                return Math.abs((rect2.width() / 2) + rect2.left - ((rect.width() / 2) + rect.left));
            }
            return Math.abs((rect2.height() / 2) + rect2.top - ((rect.height() / 2) + rect.top));
        }
        Logger.main.error("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        return 0;
    }

    /**
     * Bounds go into two shared Rect fields on every comparison, so one instance must not compare
     * on several threads at once.
     */
    public static final class ReadingOrderComparator<T> implements Comparator<T> {
        public final Rect firstRect = new Rect();
        public final Rect secondRect = new Rect();
        public final boolean reverse;
        public final ItemSource<T> source;

        public ReadingOrderComparator(boolean reverse, ItemSource<T> source) {
            this.reverse = reverse;
            this.source = source;
        }

        @Override
        public final int compare(T first, T second) {
            // Items must be AccessibilityNode instances, and a null source throws
            // NullPointerException here.
            this.source.getClass();
            Rect rect = this.firstRect;
            ((AccessibilityNode) first).getBounds(rect);
            this.source.getClass();
            Rect rect2 = this.secondRect;
            ((AccessibilityNode) second).getBounds(rect2);
            // The top edge decides first and ignores reverse; only the left and right edge
            // comparisons flip with reverse.
            if (rect.top < rect2.top) {
                return -1;
            }
            if (rect.top > rect2.top) {
                return 1;
            }
            int firstLeft = rect.left;
            int secondLeft = rect2.left;
            if (firstLeft < secondLeft) {
                return this.reverse ? 1 : -1;
            } else if (firstLeft > secondLeft) {
                return this.reverse ? -1 : 1;
            } else {
                // With equal top and left, the bottom edge and then the right edge break the tie,
                // and only identical bounds give 0.
                int firstBottom = rect.bottom;
                int secondBottom = rect2.bottom;
                if (firstBottom < secondBottom) {
                    return -1;
                }
                if (firstBottom > secondBottom) {
                    return 1;
                }
                int firstRight = rect.right;
                int secondRight = rect2.right;
                if (firstRight < secondRight) {
                    return this.reverse ? 1 : -1;
                } else if (firstRight > secondRight) {
                    return this.reverse ? -1 : 1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Has no members; compare only checks it for null.
     */
    public interface ItemSource<T> {
    }
}
