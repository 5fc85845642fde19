/*
 * Keeps an array of RegistryObserver instances that receive events through notifyObservers, and
 * also consumes a BoardsResponse to finish a magazine-creation screen. Adding and removing are
 * synchronized and copy-on-write: each change builds a new array and swaps the field, so
 * notifyObservers can loop over the array it read without locking. The observers field is typed
 * Object, and accept casts it to CreateCustomMagazineActivity, so accept works only when the field
 * holds that activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import flipboard.createMagazine.CreateCustomMagazineActivity;
import flipboard.model.BoardsResponse;
import flipboard.model.TocSection;

@Deprecated
public class ObservableRegistry implements CheckedConsumer {
    public static final Object[] emptyObservers = new Object[0];
    public Object observers;

    public ObservableRegistry() {
        this.observers = emptyObservers;
    }

    /**
     * Leaves observers null; it must be assigned before any other method is used.
     */
    public ObservableRegistry(int i) {
    }

    @Deprecated
    public synchronized void addObserver(RegistryObserver observer) {
        if (observer == null) {
            throw new NullPointerException("null observer");
        }
        Object[] objArr = (Object[]) this.observers;
        int length = objArr.length;
        Object[] objArr2 = new Object[length + 1];
        // The new array is one slot longer, so copying objArr2.length - 1 elements copies the
        // whole old array.
        System.arraycopy(objArr, 0, objArr2, 0, objArr2.length - 1);
        // The new array is assigned before its last slot is set; notifyObservers skips null
        // entries.
        this.observers = objArr2;
        objArr2[objArr2.length - 1] = observer;
    }

    @Override
    public void accept(Object obj) {
        BoardsResponse boardsResponse = (BoardsResponse) obj;
        boardsResponse.getClass();
        // Only the first result is used; an empty result list throws IndexOutOfBoundsException.
        TocSection tocSection = boardsResponse.getResults().get(0);
        CreateCustomMagazineActivity createCustomMagazineActivity = (CreateCustomMagazineActivity) this.observers;
        MagazineHelper.submitMagazineUsage("bag_feed", 1, createCustomMagazineActivity.getNavFrom(), tocSection);
        Intent intent = new Intent();
        // Sends the new magazine's remote id and the add-to-home choice back with RESULT_OK, then
        // closes the activity.
        intent.putExtra("magazine_id", tocSection.getRemoteid());
        intent.putExtra("add_to_home", createCustomMagazineActivity.getAddToHome());
        createCustomMagazineActivity.setResult(Activity.RESULT_OK, intent);
        createCustomMagazineActivity.finish();
    }

    @Deprecated
    public void notifyObservers(Enum event, Object obj) {
        // Iterates the array read once at entry, so observers added or removed during delivery do
        // not affect this pass.
        for (Object element : (Object[]) this.observers) {
            RegistryObserver observer = (RegistryObserver) element;
            if (observer != null) {
                observer.onEvent(this, event, obj);
            }
        }
    }

    @Deprecated
    public synchronized void removeObserver(RegistryObserver observer) {
        if (observer == null) {
            throw new NullPointerException("null observer");
        }
        // Scans from the last index down, comparing by identity; length marks the end of the part
        // not yet scanned.
        int length = ((Object[]) this.observers).length;
        while (true) {
            int i = length - 1;
            if (i >= 0) {
                Object[] objArr = (Object[]) this.observers;
                // On a match the array is rebuilt without index i: elements before i, then those
                // from index length, which is i + 1. Scanning continues, so every copy is removed;
                // for example, removing A from [A, B, A] gives [A, B] and then [B].
                if (objArr[i] == observer) {
                    if (objArr.length == 1) {
                        // Removing the only element restores the shared empty array.
                        this.observers = emptyObservers;
                    } else {
                        Object[] objArr2 = new Object[objArr.length - 1];
                        System.arraycopy(objArr, 0, objArr2, 0, i);
                        Object[] objArr3 = (Object[]) this.observers;
                        if (length < objArr3.length) {
                            System.arraycopy(objArr3, length, objArr2, i, objArr3.length - length);
                        }
                        this.observers = objArr2;
                    }
                }
                length = i;
            } else {
                return;
            }
        }
    }
}
