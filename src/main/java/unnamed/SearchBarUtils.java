/*
 * Helpers for searching a toolbar's direct children. A comparator orders views by top edge. One
 * lookup finds the navigation ImageButton by its drawable. Another collects every TextView whose
 * text equals a given sequence. Nested descendants are not searched.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchBar;

import java.util.ArrayList;
import java.util.Comparator;

public final class SearchBarUtils {

    public static final Comparator VIEW_TOP_COMPARATOR = new Comparator() {
        @Override
        public final int compare(Object view2, Object view3) {
            View view4 = (View) view2;
            View view5 = (View) view3;

            // Negative when the first view sits higher; tops 10 and 40 give -30.
            return view4.getTop() - view5.getTop();
        }
    };

    public static ImageButton findNavigationButton(SearchBar searchBar) {
        Drawable navigationIcon = searchBar.getNavigationIcon();
        ImageButton imageButton = null;

        // With no navigation icon the method returns null without scanning children.
        if (navigationIcon != null) {
            for (int i10 = 0; i10 < searchBar.getChildCount(); i10++) {
                View child = searchBar.getChildAt(i10);
                if (child instanceof ImageButton) {
                    ImageButton imageButton2 = (ImageButton) child;
                    // Drawables are compared by identity, so only a button holding the exact same
                    // Drawable instance matches.
                    if (imageButton2.getDrawable() == navigationIcon) {
                        imageButton = imageButton2;
                        // The first matching child wins.
                        break;
                    }
                }
            }
        }
        return imageButton;
    }

    public static ArrayList findTextViewsWithText(MaterialToolbar toolbar, CharSequence charSequence8) {
        ArrayList arrayList = new ArrayList();
        for(int i = 0; i < toolbar.getChildCount(); ++i) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // TextUtils.equals compares character content, and two nulls count as equal.
                if (TextUtils.equals(textView.getText(), charSequence8)) {
                    arrayList.add(textView);
                }
            }
        }
        // Returns an empty list when no child matches.
        return arrayList;
    }
}
