/*
 * A LayoutSpec for a descriptor and feed entry that always reports LayoutMode.Overlay.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

class OverlayLayoutSpec(descriptor: ModuleDescriptor, entry: FeedEntry) : LayoutSpec(descriptor, entry) {
    override fun getLayoutMode(): LayoutMode {
        return LayoutMode.Overlay
    }
}
