/*
 * An interface with no methods that only scopes the nested LoadInfo class.
 */
package unnamed

/**
 * Loads bitmaps; LoadInfo describes one finished load.
 */
interface BitmapLoader {
    class LoadInfo
}
