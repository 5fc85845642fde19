/*
 * Wraps the current guide edition as a drawer header row with item type 13.
 */
package flipboard.model;

/**
 * A header row that names the current content guide edition and leads to the edition picker.
 */
public class ContentDrawerListItemHeaderWithGuideSwitcher extends ContentDrawerListItemBase {
    public final GuideSwitch guideSwitcherItem;

    public ContentDrawerListItemHeaderWithGuideSwitcher(GuideSwitch guideSwitcherItem) {
        this.guideSwitcherItem = guideSwitcherItem;
    }

    @Override
    public int getItemType() {
        // A type of its own, kept apart from the plain header's 1.
        return 13;
    }
}
