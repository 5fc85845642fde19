/*
 * Two separate functions, chosen by kind. Kind 0 splits a source list by type into Topics, RSS
 * Feeds, Magazines and Profiles sections, in that fixed order, and adds each section only when it
 * has entries; magazines use their own section builder. Any other kind reacts to a boolean: when
 * it is true, it finds the activity that hosts an image view and asks the user-comms manager to
 * load and show the add-magazine-to-home message for the section.
 */
package unnamed;

import kotlin.Unit;
import android.widget.ImageView;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.actionbar.FLToolbar;
import flipboard.service.Section;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionGroupingFunction implements Function1 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    public SectionGroupingFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.secondary;
        Object obj3 = this.primary;
        switch (i) {
            case 0:
                List list = (List) obj3;
                Function2 onItemClick = (Function2) obj2;
                SectionListScope scope = (SectionListScope) obj;
                scope.getClass();
                Iterable items = (Iterable) list;
                // One section per source type, each shown only when it has entries.
                ArrayList topics = new ArrayList<>();
                // Each of the four passes walks the whole list, so an item whose type matches none
                // of them appears in no section. Order within a section follows the input:
                // [Magazine m1, Topic t1, Magazine m2] gives Topics [t1] and then Magazines [m1,
                // m2].
                for (Object item : items) {
                    if (((SourceItem) item).type == SourceType.Topic) {
                        topics.add(item);
                    }
                }
                if (!topics.isEmpty()) {
                    ComposeSectionsKt.sourceListSection(scope, "Topics", topics, true, false, 0, 0, null, null, onItemClick, 176);
                }
                ArrayList feeds = new ArrayList<>();
                for (Object item : items) {
                    if (((SourceItem) item).type == SourceType.RssFeed) {
                        feeds.add(item);
                    }
                }
                if (!feeds.isEmpty()) {
                    ComposeSectionsKt.sourceListSection(scope, "RSS Feeds", feeds, true, false, 0, 0, null, null, onItemClick, 176);
                }
                ArrayList magazines = new ArrayList<>();
                for (Object item : items) {
                    if (((SourceItem) item).type == SourceType.Magazine) {
                        magazines.add(item);
                    }
                }
                if (!magazines.isEmpty()) {
                    // Magazines go through magazineListSection, which takes one int argument fewer
                    // than sourceListSection.
                    ComposeSectionsKt.magazineListSection(scope, "Magazines", magazines, true, false, 0, null, onItemClick, 176);
                }
                ArrayList profiles = new ArrayList<>();
                for (Object item : items) {
                    if (((SourceItem) item).type == SourceType.Profile) {
                        profiles.add(item);
                    }
                }
                if (!profiles.isEmpty()) {
                    ComposeSectionsKt.sourceListSection(scope, "Profiles", profiles, true, false, 0, 0, null, null, onItemClick, 176);
                }
                return Unit.INSTANCE;
            default:
                ImageView imageView = (ImageView) obj3;
                Section section = (Section) obj2;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                FLToolbar.Companion companion = FLToolbar.Companion;
                // The activity is looked up from the view before the flag is checked, so the
                // lookup also runs when the value is false.
                FlipboardActivity activity = BorderStroke.findActivity(imageView);
                // A false value does nothing further; only true can show the message.
                if (booleanValue) {
                    UserCommsManager sharedState = UserCommsManager.INSTANCE;
                    String sectionId = section.getRemoteid();
                    // Without a remote id, the message is skipped, because the add-to-home action
                    // is built with that id.
                    if (sectionId != null) {
                        sharedState.loadAndShow("add_magazine_to_home", null, new AddToHomeAction(activity, section, sectionId, "layout_nav_bar"));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
