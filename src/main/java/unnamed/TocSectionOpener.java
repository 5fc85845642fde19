/*
 * Pushes a BagBoardSourcesView onto a SectionSwitcher, built with the switcher's activity and an
 * action dispatcher for the TOC section.
 */
package unnamed;

import flipboard.gui.section.SectionSwitcher;
import flipboard.model.TocSection;
import flipboard.model.TopicInfo;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class TocSectionOpener implements Function0 {
    public final SectionSwitcher host;
    public final TocSection tocSection;
    public final List sections;

    public TocSectionOpener(SectionSwitcher sectionSwitcher, TocSection tocSection, List list) {
        this.host = sectionSwitcher;
        this.tocSection = tocSection;
        this.sections = list;
    }

    @Override
    public final Object invoke() {
        SectionSwitcher sectionSwitcher = this.host;
        // A section counts as selected when any topic in the list has a remote id it matches; the
        // panel callback pops the switcher back to its root; the pushed view is the one built
        // here.
        sectionSwitcher.push(new BagBoardSourcesView(
                sectionSwitcher.getActivity(),
                new ActionDispatcher2(2, sectionSwitcher, tocSection),
                section -> CollectionsKt.any((List<TopicInfo>) sections, topic -> section.matchesRemoteId(topic.remoteid)),
                panel -> {
                    sectionSwitcher.popToRoot();
                    return Unit.INSTANCE;
                }).getView(), true);
        return Unit.INSTANCE;
    }
}
