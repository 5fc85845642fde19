/*
 * Sorts the MaterialButton children of a button group using three keys, tried in order: the K
 * flag, then pressed state, then position in the group.
 */
package unnamed;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final com.google.android.material.button.a group;

    public ButtonOrderComparator(com.google.android.material.button.a group) {
        this.group = group;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MaterialButton materialButton = (MaterialButton) obj;
        MaterialButton materialButton2 = (MaterialButton) obj2;
        int i = com.google.android.material.button.a.y;
        // Boolean.compareTo puts false before true, so buttons with K false sort first. Any
        // non-zero result ends the comparison.
        int compareTo = Boolean.valueOf(materialButton.K).compareTo(Boolean.valueOf(materialButton2.K));
        if (compareTo != 0) {
            return compareTo;
        }
        int compareTo2 = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
        ViewGroup group = this.group;
        // Pressed buttons sort after unpressed ones. Remaining ties fall back to child index, so
        // otherwise equal buttons keep their layout order; for example, indices 2 and 5 give a
        // negative result.
        return compareTo2 != 0 ? compareTo2 : Integer.compare(group.indexOfChild(materialButton), group.indexOfChild(materialButton2));
    }
}
