/*
 * Callback contract for a layer: lifecycle events, plus setters for its renderer, surface,
 * dependencies, filters and layout, and flush, release and invalidate.
 */
package unnamed

import java.util.LinkedHashSet

interface ChangeListener2 {
    fun onAttach()

    fun onDetach()

    fun onPause()

    fun setRenderer(renderer: LayerRenderer?)

    fun onResume()

    fun setSurface(surface: LayerSurface?)

    fun getActiveEffects(): Set<NodePath>?

    fun flush()

    fun release()

    fun setDependencies(dependencies: Set<LayerDependency>)

    fun setFilters(filters: LinkedHashSet<*>?)

    fun setLayout(data: LayoutData?)

    fun invalidate()
}
