package unnamed

class OverlayLayoutSpec(descriptor: ModuleDescriptor, entry: FeedEntry) : LayoutSpec(descriptor, entry) {
    override fun getLayoutMode(): LayoutMode {
        return LayoutMode.Overlay
    }
}
