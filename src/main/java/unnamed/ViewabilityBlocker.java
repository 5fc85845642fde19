/*
 * Lists four viewability blocker kinds, the last one named OTHER.
 */
package unnamed;

public enum ViewabilityBlocker {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
