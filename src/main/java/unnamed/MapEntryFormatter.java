/*
 * Packs four unrelated one-argument functions behind one Function1, picking the body by kind and
 * reading target as that body's context. Kind 0 renders a map entry as key=value text. Kind 1
 * looks up a section for each topic in a set and adds them as favorites on the io scheduler. Kind
 * 2 binds a callback into a holder's registry under "offset", and any other kind applies the
 * passed function to the stored receiver. Every body except kind 0 returns Unit.
 */
package unnamed;

import io.reactivex.rxjava3.schedulers.Schedulers;
import flipboard.io.FavoritesManager;
import flipboard.model.TopicInfo;
import flipboard.service.AppUser;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MapEntryFormatter implements Function1 {
    // Selects which function body invoke() runs
    public final int kind;
    public final Object target;

    public MapEntryFormatter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        Object shownValue;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Map map = (Map) target;
                Map.Entry entry = (Map.Entry) obj;
                // getClass() only serves to throw NullPointerException at once when the entry is
                // null.
                entry.getClass();
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // Identity check: a map that holds itself prints a placeholder instead of
                // recursing into its own toString. For example, key map and value 5 give "(this
                // Map)=5".
                if (key == map) {
                    key = "(this Map)";
                }
                sb.append(key);
                sb.append('=');
                Object value = entry.getValue();
                if (value == map) {
                    shownValue = "(this Map)";
                } else {
                    shownValue = value;
                }
                sb.append(shownValue);
                return sb.toString();
            case 1:
                AppUser account = (AppUser) target;
                Set set = (Set) obj;
                set.getClass();
                RxEventBus favoriteEvents = FavoritesManager.INSTANCE.getEvents();
                Iterable<TopicInfo> iterable = set;
                // Initial capacity comes from CollectionSizes.orDefault, with 10 passed as its
                // default.
                ArrayList favorites = new ArrayList(CollectionSizes.orDefault(iterable, 10));
                for (TopicInfo topicInfo : iterable) {
                    // One entry per topic in iteration order, each being the section the account
                    // finds for that topic's remoteid.
                    favorites.add(account.findSection(topicInfo.remoteid));
                }
                // Work is set to run on the io scheduler and deliver on DeliverySchedulers.get();
                // start() launches it, tagged "local_prompt".
                FavoritesManager.addFavorites("local_prompt", favorites).runOn(Schedulers.io()).deliverOn(DeliverySchedulers.get()).start();
                return Unit.INSTANCE;
            case 2:
                Function1 callback = (Function1) target;
                holder holder = (holder) obj;
                holder.getClass();
                holder.registry.bind(callback, "offset");
                return Unit.INSTANCE;
            // Any kind outside 0 to 2: obj must be a Function1, and it is called with the stored
            // receiver as its argument.
            default:
                ReceiverScope receiver = (ReceiverScope) target;
                ((Function1) obj).invoke(receiver);
                return Unit.INSTANCE;
        }
    }
}
