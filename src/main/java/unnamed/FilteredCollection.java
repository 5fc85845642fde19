/*
 * Presents a live view of a backing collection restricted to the elements a predicate accepts.
 * Reads such as size, contains, isEmpty and iteration re-run the predicate over the backing
 * collection on each call, so later changes to it show through. Writes go to the backing
 * collection: additions must pass the predicate, and removals touch only accepted elements,
 * leaving rejected ones in place.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public class FilteredCollection<E> extends AbstractCollection<E> {
    public final Predicate<? super E> predicate;
    /**
     * Shared backing collection; the view holds no copy, so a change made on either side is
     * visible on the other.
     */
    public final Collection<E> unfiltered;

    public FilteredCollection(Collection<E> originalCollection, Predicate<? super E> filter) {
        this.unfiltered = originalCollection;
        this.predicate = filter;
    }

    @Override
    public final boolean add(E element) {
        boolean result = predicate.apply(element);
        // An element the predicate rejects is refused through Preconditions3.checkArgument before
        // the backing collection is touched.
        Preconditions3.checkArgument(result);
        Collection<E> collection = this.unfiltered;
        boolean changed = collection.add(element);
        return changed;
    }

    @Override
    public final boolean addAll(Collection<? extends E> elements) {
        // Every element in the batch is checked before the single backing addAll call runs.
        for (E element : elements) {
            boolean result = predicate.apply(element);
            Preconditions3.checkArgument(result);
        }
        Collection<E> collection = unfiltered;
        boolean changed = collection.addAll(elements);
        return changed;
    }

    // Removes only the elements the predicate accepts from the backing collection.
    @Override
    public final void clear() {
        Iterable<E> collection = unfiltered;
        boolean isRandomAccess = collection instanceof RandomAccess;
        Predicate<? super E> predicate = this.predicate;
        // Random-access lists are compacted in place: rejected elements shift left over accepted
        // ones, then the tail is cut in one subList clear. With evens accepted, [1, 2, 3, 4] keeps
        // 1 at 0, sets 3 at 1, ends with kept 2, and leaves [1, 3].
        if (isRandomAccess && collection instanceof List) {
            List list = (List) collection;
            predicate.getClass();
            int kept = 0;
            for (int index = 0; index < list.size(); index++) {
                Object element = list.get(index);
                if (!predicate.apply((E) element)) {
                    if (index > kept) {
                        try {
                            list.set(kept, element);
                        } catch (UnsupportedOperationException | IllegalArgumentException exception) {
                            ListRemoval.removeRemaining(list, predicate, kept, index);
                            return;
                        }
                    }
                    kept++;
                }
            }
            list.subList(kept, list.size()).clear();
            return;
        }
        Iterator<E> iterator = collection.iterator();
        predicate.getClass();
        while (iterator.hasNext()) {
            if (predicate.apply(iterator.next())) {
                iterator.remove();
            }
        }
    }

    @Override
    public final boolean contains(Object object) {
        Collection<E> collection = this.unfiltered;
        collection.getClass();
        boolean containsInSuper;
        // A backing collection that throws for the argument's type or for null is treated as not
        // containing it.
        try {
            containsInSuper = collection.contains(object);
        } catch (ClassCastException | NullPointerException exception) {
            containsInSuper = false;
        }

        if (containsInSuper) {
            // An element held by the backing collection still counts as absent when the predicate
            // rejects it.
            boolean checkInPredicate = predicate.apply((E) object);
            return checkInPredicate;
        }

        return false;
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        Iterator<E> iterator = unfiltered.iterator();
        Predicate<? super E> filter = predicate;
        Preconditions3.checkNotNull(filter, "predicate");
        // index counts rejected elements, but only the -1 set once iteration runs out matters: the
        // first accepted element returns false, and exhausting the collection returns true.
        int index = 0;
        while (true) {
            if (iterator.hasNext()) {
                if (!filter.apply(iterator.next())) {
                    index++;
                    continue;
                }
            } else {
                index = -1;
            }
            return index == -1;
        }
    }

    @Override
    public final Iterator<E> iterator() {
        Iterator<E> iterator = unfiltered.iterator();
        iterator.getClass();
        Predicate<? super E> predicate = this.predicate;
        predicate.getClass();
        // Iterators.filter is lazy: each element is tested as it is reached rather than copied up
        // front.
        return com.google.common.collect.Iterators.filter(iterator, predicate::apply);
    }

    @Override
    public final boolean remove(Object object) {
        // Going through contains first means an element that is in the backing collection but
        // rejected by the predicate is not removed.
        boolean containsApplied = contains(object);
        if (containsApplied) {
            Collection<E> collection = this.unfiltered;
            containsApplied = collection.remove(object);
        }
        return containsApplied;
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        Iterator<E> obj = this.unfiltered.iterator();
        boolean changed = false;
        while (obj.hasNext()) {
            E element = obj.next();
            boolean elementApplied = this.predicate.apply(element);

            // Only accepted elements are candidates, so rejected elements survive even when the
            // argument lists them.
            if (elementApplied && collection.contains(element)) {
                obj.remove();
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        Iterator<E> obj = unfiltered.iterator();
        boolean changed = false;
        while (obj.hasNext()) {
            E element = obj.next();
            boolean elementApplied = this.predicate.apply(element);

            // Only accepted elements missing from the argument are removed; rejected ones stay
            // whatever the argument holds.
            if (elementApplied && !collection.contains(element)) {
                obj.remove();
                changed = true;
            }
        }

        return changed;
    }

    @Override
    public final int size() {
        int validCount = 0;
        for (E next : unfiltered) {
            boolean elementApplied = predicate.apply(next);
            if (elementApplied) validCount++;
        }
        return validCount;
    }

    @Override
    public final Object[] toArray() {
        Iterator<E> it = iterator();
        ArrayList list = new ArrayList<>();
        IteratorUtils.addAll(list, it);
        Object[] array = list.toArray();
        return array;
    }

    @Override
    public final <T> T[] toArray(T[] destination) {
        Iterator<E> elementsIterator = iterator();
        // Following ArrayList.toArray(T[]), the destination is filled and returned when it is
        // large enough, otherwise a new array of its runtime type is created.
        ArrayList specialList = new ArrayList<>();
        IteratorUtils.addAll(specialList, elementsIterator);
        return (T[]) specialList.toArray(destination);
    }
}
