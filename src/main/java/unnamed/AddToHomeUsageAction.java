/*
 * Runs a wrapped callback first, then asks FavoritesManager to add the section as a favorite. It
 * passes the resulting observable to MagazineHelper.submitLoadingRequest together with the
 * activity, origin, section, the add_to_home event type and the event data. It returns Unit, so it
 * can serve as a Kotlin no-argument function.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import flipboard.io.FavoritesManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddToHomeUsageAction implements Function0<Unit> {
    public final Function0<Unit> delegate;
    public final Section section;
    public final String origin;
    public final FlipboardActivity activity;
    public final UsageEvent.MethodEventData eventData;
    
    public AddToHomeUsageAction(Function0<Unit> d, FlipboardActivity act, Section sect, 
                        UsageEvent.MethodEventData data, String s) {
        delegate = d;
        section = sect;
        origin = s;
        activity = act;
        eventData = data;
    }
    
    @Override
    public final Unit invoke() {
        // The delegate runs before the favorite request is created, so its effects come first.
        delegate.invoke();
        Observable<FavoritesResult> v = FavoritesManager.INSTANCE.addFavorite(section, origin);
        UsageEvent.EventDataType add_to_home = UsageEvent.EventDataType.add_to_home;
        MagazineHelper.submitLoadingRequest(v, activity, origin, section, add_to_home, eventData,
                origin);
        return Unit.INSTANCE;
    }
}
