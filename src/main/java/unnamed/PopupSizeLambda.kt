package unnamed

class PopupSizeLambda(val intPopupSize: PopupHost) : Function1<ContentSize, Unit> {
    /**
     * Stores a copy of the reported size, then refreshes the popup.
     */
    override fun invoke(p1: ContentSize) { intPopupSize.popupContentSize = ContentSize(p1.packedValue); intPopupSize.refresh() }
}
