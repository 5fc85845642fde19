/*
 * Fills a list scope with three result sections drawn from one shared list of search results. Each
 * section passes ComposeSectionsKt.SourceList a filtered copy of items with its title, the current
 * value of its LazyValue2 flag, a toggle built on that same flag, an empty-state text and a
 * selection handler built from navigator and resultListener.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SearchResultsBuilder implements Function1 {
    public final List items;
    public final LazyValue2 topicsEnabled;
    public final Function3 navigator;
    public final SearchResultListener resultListener;
    public final LazyValue2 websitesEnabled;
    public final LazyValue2 profilesEnabled;

    public SearchResultsBuilder(List list, LazyValue2 topicsEnabled,
                                Function3 threeArgFunction, SearchResultListener resultListener,
                                LazyValue2 websitesEnabled, LazyValue2 profilesEnabled) {
        this.items = list;
        this.topicsEnabled = topicsEnabled;
        this.navigator = threeArgFunction;
        this.resultListener = resultListener;
        this.websitesEnabled = websitesEnabled;
        this.profilesEnabled = profilesEnabled;
    }

    // Adds one section per result type: topics, websites, then profiles.
    @Override
    public final Object invoke(Object obj) {
        ListContentScope entries = (ListContentScope) obj;
        ArrayList<Object> topics = new ArrayList<>();
        // Keeps list order; items of any other type join no section, and an element that is not a
        // SearchResultItem throws ClassCastException.
        for (Object item : this.items) {
            if (((SearchResultItem) item).type == SearchResultType.Topic) {
                topics.add(item);
            }
        }
        // Example: items [Topic A, Domain B, Topic C] give topics [A, C], websites [B] and an
        // empty profiles list, so the Profiles section gets no entries next to its "No profiles in
        // search results" text.
        ComposeSectionsKt.SourceList(
            entries,
            "Topics",
            topics,
            true,
            (Boolean)this.topicsEnabled.getValue(),
            0,
            0,
            new SwitchableAction(this.topicsEnabled, 1),
            "No topics in search results",
            new VoidSupplier(
                this.navigator,
                this.resultListener
            ),
            48
        );
        // The full list is scanned once per section, three passes in all.
        ArrayList<Object> websites = new ArrayList<>();
        for (Object item : this.items) {
            if (((SearchResultItem) item).type == SearchResultType.Domain) {
                websites.add(item);
            }
        }
        // getValue() is read on each invoke, so every section reflects its flag at the moment the
        // scope is filled; a non-Boolean value throws ClassCastException.
        ComposeSectionsKt.SourceList(
            entries,
            "Websites",
            websites,
            true,
            (Boolean)this.websitesEnabled.getValue(),
            0,
            0,
            new ActionThunk2(this.websitesEnabled, 0),
            "No websites in search results",
            new ToggleBlock(
                this.navigator,
                this.resultListener
            ),
            48
        );
        ArrayList<Object> profiles = new ArrayList<>();
        for (Object item : this.items) {
            if (((SearchResultItem) item).type == SearchResultType.Profile) {
                profiles.add(item);
            }
        }
        ComposeSectionsKt.SourceList(
            entries,
            "Profiles",
            profiles,
            true,
            (Boolean)this.profilesEnabled.getValue(),
            0,
            0,
            new SectionToggle(this.profilesEnabled, 2),
            "No profiles in search results",
            new ProfileSelectAction(
                this.navigator,
                this.resultListener
            ),
            48
        );
        return Unit.INSTANCE;
    }
}
