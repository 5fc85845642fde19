/*
 * Builds a Renderer for each RenderSpec passed to create.
 */
package unnamed

interface RendererFactory {
    fun create(v: RenderSpec): Renderer
}
