/*
 * Loads the stored favorites object from ObjectStore under the key "favorites" and wraps it in a
 * SectionEvent for a Callable-based caller. Any exception, including a null entry in the list, is
 * printed and turned into an event carrying null.
 */
package flipboard.io;

import flipboard.model.FeedSection;

import java.util.Objects;
import java.util.concurrent.Callable;

import unnamed.ObjectStore;
import unnamed.SectionEvent;

public final class FavoritesLoader implements Callable<SectionEvent<FavoritesWithVersion>> {
    @Override
    public final SectionEvent<FavoritesWithVersion> call() {
        try {
            FavoritesWithVersion favoritesWithVersion = ObjectStore.instance().get(FavoritesWithVersion.class, "favorites");

            if (favoritesWithVersion != null && favoritesWithVersion.getValue() != null) {
                // a null entry makes the stored favorites unusable
                for (FeedSection feedSection : favoritesWithVersion.getValue()) {
                    // Throws NullPointerException on a null entry, which the catch below turns
                    // into a null event instead of returning the list.
                    Objects.requireNonNull(feedSection);
                }
            }

            return new SectionEvent<FavoritesWithVersion>(favoritesWithVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SectionEvent<FavoritesWithVersion>(null);
    }
}
