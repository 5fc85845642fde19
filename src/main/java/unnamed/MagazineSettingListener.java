/*
 * Preference change listener that keeps the fragment's list of magazine ids in step with one
 * checkbox. Unchecking adds this magazine's remote id, any other new value removes it, and the
 * change is always accepted.
 */
package unnamed;

import androidx.preference.Preference;

import com.flipboard.data.models.Magazine;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MagazineSettingListener implements Preference.OnPreferenceChangeListener {
    public final MagazineSubscriptionFragment screen;
    public final Magazine magazine;

    public MagazineSettingListener(MagazineSubscriptionFragment screen, Magazine magazine) {
        this.screen = screen;
        this.magazine = magazine;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String magazineId = this.magazine.getRemoteid();
        boolean unchecked = Intrinsics.areEqual(newValue, Boolean.FALSE);
        ArrayList deselectedIds = this.screen.getResponseMagazines();
        if (unchecked) {
            // add does not check for an existing entry, and remove drops only the first matching
            // id. Both act on the list object held by the fragment.
            deselectedIds.add(magazineId);
        } else {
            deselectedIds.remove(magazineId);
        }
        return true;
    }
}
