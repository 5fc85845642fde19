/*
 * Declares a test that accepts or rejects an item by its ContentMetadata.
 */
package unnamed

interface Filter {
    fun matches(metadata: ContentMetadata): Boolean
}
