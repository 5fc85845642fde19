/*
 * Fills a search-results layout with up to four sections in a fixed order: Topics, RSS Feeds,
 * Magazines and Profiles. Each section lists only the results of its type and is added when the
 * filter is SearchFilter.Empty or its list is non-empty. Each section reads its expanded flag from
 * its own MutableState and gets a toggle bound to that state. With an Empty filter, an
 * add-RSS-feed footer item follows the RSS section.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultsSectionsAction implements Function1 {
    public final SearchFilter searchFilter;
    public final List results;
    public final Function2 scope;
    public final MutableState topicsExpanded;
    public final MutableState rssExpanded;
    public final String query;
    public final Function1 onFooterClick;
    public final MutableState magazinesExpanded;
    public final MutableState profilesExpanded;

    public SearchResultsSectionsAction(SearchFilter searchFilter, List list, Function2 function2, MutableState mutableState, MutableState mutableState2, String str, Function1 function1, MutableState mutableState3, MutableState mutableState4) {
        this.searchFilter = searchFilter;
        this.results = list;
        this.scope = function2;
        this.topicsExpanded = mutableState;
        this.rssExpanded = mutableState2;
        this.query = str;
        this.onFooterClick = function1;
        this.magazinesExpanded = mutableState3;
        this.profilesExpanded = mutableState4;
    }

    @Override
    public final Object invoke(Object obj) {
        SectionScope configureLayoutSections = (SectionScope) obj;
        configureLayoutSections.getClass();
        SearchFilter searchFilter = this.searchFilter;
        // An Empty filter forces all four sections to appear even with no matching results.
        // Sections that have them then show their empty-state text, such as "No topics in search
        // results".
        boolean z = searchFilter instanceof SearchFilter.Empty;
        Iterable list = (Iterable) this.results;
        ArrayList arrayList = new ArrayList();
        // Each section scans the whole result list again, so a list is walked four times and keeps
        // its original order within each type.
        for (Object item : list) {
            if (((SearchResult) item).type == SearchResultType.Topic) {
                arrayList.add(item);
            }
        }
        Function2 scope = this.scope;
        // Example: with a non-Empty filter and results holding one Topic and one Profile, only the
        // Topics and Profiles sections are added, and no footer appears.
        if (z || !arrayList.isEmpty()) {
            MutableState topicsExpanded = this.topicsExpanded;
            // The expanded flag is read once here, and the TopicsToggle built from the same state
            // changes it. The section reflects the new value only when this builder runs again.
            ComposeSectionsKt.SourceList(configureLayoutSections, "Topics", arrayList, true, (Boolean) topicsExpanded.getValue(), 0, 0, new TopicsToggle(0, topicsExpanded), "No topics in search results", scope, 48);
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object item : list) {
            if (((SearchResult) item).type == SearchResultType.RssFeed) {
                arrayList2.add(item);
            }
        }
        if (z || !arrayList2.isEmpty()) {
            ReadableState rssExpanded = this.rssExpanded;
            // Unlike Topics and Profiles, the RSS section passes no empty-state text.
            ComposeSectionsKt.SourceList(configureLayoutSections, "RSS Feeds", arrayList2, true, (Boolean) rssExpanded.getValue(), 5, 0, new RssToggle(rssExpanded, 0), null, scope, 32);
            // The footer depends only on the filter being Empty, not on whether any RSS results
            // exist. Its item key is "add_rss_feed_footer".
            if (z) {
                RssFooter rssFooter = new RssFooter(searchFilter, this.query, this.onFooterClick);
                SectionScope.addItem(configureLayoutSections, "add_rss_feed_footer", new ComposableBlock(-651870270, rssFooter, true), 2);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object item : list) {
            if (((SearchResult) item).type == SearchResultType.Magazine) {
                arrayList3.add(item);
            }
        }
        if (z || !arrayList3.isEmpty()) {
            MutableState magazinesExpanded = this.magazinesExpanded;
            // Magazines use the separate MagazineSearchList composable instead of SourceList, with
            // a BooleanStateToggle over their expanded state.
            ComposeSectionsKt.MagazineSearchList(configureLayoutSections, "Magazines", arrayList3, true, (Boolean) magazinesExpanded.getValue(), 0, new BooleanStateToggle(magazinesExpanded), scope, 48);
        }
        ArrayList arrayList4 = new ArrayList();
        for (Object item : list) {
            if (((SearchResult) item).type == SearchResultType.Profile) {
                arrayList4.add(item);
            }
        }
        if (z || !arrayList4.isEmpty()) {
            ReadableState profilesExpanded = this.profilesExpanded;
            ComposeSectionsKt.SourceList(configureLayoutSections, "Profiles", arrayList4, true, (Boolean) profilesExpanded.getValue(), 0, 0, new ProfilesToggle(profilesExpanded, 0), "No profiles in search results", scope, 48);
        }
        return Unit.INSTANCE;
    }
}
