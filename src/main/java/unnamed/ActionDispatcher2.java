/*
 * Function1 whose behaviour is picked by mode at construction, with state and arg meaning
 * different things in each mode. Mode 0 takes a parent Section, turns its subsections into
 * SourceItems, appends them to a BagBoardSourcesView and reports the checked ones. Mode 1 takes a
 * Boolean and adds or removes a captured Section in a LinkedHashSet. Any other mode takes a list
 * of SourceItems and has a SectionSwitcher load boards for the first one. Every mode returns
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import flipboard.createMagazine.CreateCustomMagazineActivity;
import flipboard.gui.section.SectionSwitcher;
import flipboard.model.FeedItem;
import flipboard.model.Image;
import flipboard.model.TocSection;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class ActionDispatcher2 implements Function1 {

    /**
     * Per mode this is a BagBoardSourcesView, a LinkedHashSet of Sections, or a SectionSwitcher.
     */
    public final Object state;

    /**
     * Per mode this is a CreateCustomMagazineActivity, the Section to toggle, or a TocSection.
     */
    public final Object arg;

    public final int mode;

    public ActionDispatcher2(int flag, Object target, Object context) {
        this.mode = flag;
        this.state = target;
        this.arg = context;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch(this.mode) {
            case 0: {
                BagBoardSourcesView controller = (BagBoardSourcesView) state;
                CreateCustomMagazineActivity activity = (CreateCustomMagazineActivity) arg;
                Section section = (Section) arg0;
                // These getClass calls act as null checks and throw NullPointerException on a null
                // section or controller.
                section.getClass();
                controller.getClass();
                // Each subsection becomes a Section from the current user's getOrCreateSection,
                // keyed by its remote id, feed type, title and service.
                Iterable children = CollectionsKt.map(section.tocSection.getSubsections(), topic -> FlipboardManager.instance.getCurrentUser().getOrCreateSection(topic.remoteid, topic.feedType, topic.title, topic.service, null));
                // Presizes the list to the mapped count, or to 10 when the iterable's size is not
                // known.
                Collection<SourceItem> boards = new ArrayList<SourceItem>(CollectionsKt.collectionSizeOrDefault(children, 10));
                Iterator children_iter = children.iterator();

                while (children_iter.hasNext()) {
                    Section child = (Section) children_iter.next();
                    String id = child.tocSection.getRemoteid();
                    String title = child.getTitle();
                    if (title == null) {
                        title = "Unknown";
                    }
                    String description = child.tocSection.getDescription();
                    FeedItem firstItem = child.coverItem;
                    Image image = firstItem != null ? firstItem.getAvailableImage() : null;
                    // The image falls back in this order: the cover item's available image, then
                    // the meta topic image, then an Image built from the tocSection image URL, and
                    // finally null.
                    if (image == null) {
                        image = child.meta.getTopicImage();
                        if (image == null) {
                            String imageUrls = child.tocSection.getImageUrl();
                            if (imageUrls != null) {
                                image = new Image(null, imageUrls, null, null, null, null, 0, 0, null, null, null, true);
                            } else {
                                image = null;
                            }
                        }
                    }
                    // A board starts checked unless the parent's excluded subsections include one
                    // whose remoteid this child matches.
                    boolean isChecked = !CollectionsKt.any(section.tocSection.getExcludedSubsections(), topic -> child.matchesRemoteId(topic.remoteid));
                    boards.add(new SourceItem(id, title, description, image, isChecked, true));
                }

                // New boards are appended after the existing sources and nothing is deduplicated,
                // so repeated calls keep adding items.
                controller.setSources((ArrayList) CollectionsKt.plus(controller.getSources(), boards));
                controller.getAdapter().notifyDataSetChanged();
                Function1 onBoardsSelected = controller.getOnSelectionChanged();
                // Filtering runs on the updated list, so the callback receives checked items from
                // both the earlier and the new sources.
                ArrayList arraylist = controller.getSources();
                ArrayList<SourceItem> filtered = new ArrayList<SourceItem>();
                Iterator<SourceItem> checked_iter = arraylist.iterator();

                while (checked_iter.hasNext()) {
                    SourceItem item = checked_iter.next();
                    if (item.getChecked()) {
                        filtered.add(item);
                    }
                }

                onBoardsSelected.invoke(filtered);
                activity.updateUi();
                return Unit.INSTANCE;
            }
            case 1: {
                // Adding a Section that is already present, or removing one that is absent, leaves
                // the set unchanged, and the LinkedHashSet keeps first-insertion order.
                Collection<Section> sectionSet = (LinkedHashSet<Section>) state;
                Section sectionKey = (Section) arg;
                // Unboxing a null argument here throws NullPointerException.
                boolean isChecked = ((Boolean) arg0).booleanValue();

                if (isChecked == true) {
                    sectionSet.add(sectionKey);
                } else {
                    sectionSet.remove(sectionKey);
                }

                return Unit.INSTANCE;
            }
            default: {
                SectionSwitcher switcher = (SectionSwitcher) state;
                TocSection tocSection = (TocSection) arg;
                List<SourceItem> items = (List<SourceItem>) arg0;
                items.getClass();
                // The switcher goes back to its root before loading, and the load uses the first
                // item's remote id; first throws NoSuchElementException on an empty list.
                switcher.popToRoot();
                SectionSwitcher.BoardsLoader.loadBoards(switcher.getActivity(), true, CollectionsKt.first(items).getRemoteId(), switcher.getSection(), tocSection.getVersion(), switcher.getFrom(), new ResultCallback3(switcher, 1));
                return Unit.INSTANCE;
            }
        }
    }
}
