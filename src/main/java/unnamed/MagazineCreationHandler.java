/*
 * Handles a newly created magazine in two steps that share the state field. accept stores the
 * creating activity. apply then inserts the magazine at the front of the current user's list and
 * announces the update. If the activity asks for it, apply also adds the magazine to favorites as
 * a section.
 */
package unnamed;

import flipboard.createMagazine.CreateCustomMagazineActivity;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import flipboard.io.FavoritesManager;
import flipboard.model.Magazine;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

public final class MagazineCreationHandler implements CheckedConsumer, Function {
    public Object state;

    public MagazineCreationHandler() {
    }

    @Override // unnamed.CheckedConsumer
    public void accept(Object obj) {
        // apply later casts the same field to the creating activity, so accept must run first.
        this.state = obj;
    }

    @Override // unnamed.Function
    public Object apply(Object obj) {
        Magazine magazine = (Magazine) obj;
        FlipboardManager flipboardManager = FlipboardManager.instance;
        AppUser accountZ = flipboardManager.getCurrentUser();
        // When the user's magazine list is null, nothing is inserted and no update event is sent.
        // Otherwise the magazine goes to index 0 and the event carries its remote id.
        if (accountZ.magazines != null) {
            accountZ.magazines.add(0, magazine);
            AppUser.eventBus.subject.onNext(new MagazineUpdatedEvent(accountZ, magazine.remoteid));
        }
        // Only a privateMagazine visibility marks the favorite section as private.
        boolean isPrivate = magazine.magazineVisibility == MagazineVisibility.privateMagazine;
        // Both branches return an Observable that yields the magazine. Without addToHome it is
        // emitted directly and no favorite request is made.
        return ((CreateCustomMagazineActivity) state).getAddToHome()
                ? FavoritesManager.INSTANCE.addFavorite(new Section(isPrivate, magazine.remoteid, "magazine", magazine.title, "flipboard", null), "magazine_creation").map(new ConstantFunction(magazine))
                : Observable.just(magazine);
    }
}
