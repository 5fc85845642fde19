/*
 * Name label that shows a verification badge as its right compound drawable whenever a verified
 * type is given.
 */
package flipboard.gui;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DisplayConfig;

/**
 * Username where we show a little verified user image next to it
 */
public class UsernameTextView extends FLTextView {

    public UsernameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerifiedType(String verifiedType) {
        // Any non-null type, even an empty one, shows the same badge, with padding from a
        // dimension resource passed through dpToPx. Null removes the right drawable and sets the
        // padding to 0.
        int compoundDrawableRes = 0;
        if (verifiedType != null) {
            compoundDrawableRes = flipboard.core.R.drawable.vip_account;
        }

        setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawableRes, 0);
        int padding = compoundDrawableRes != 0 ? DisplayConfig.dpToPx(getResources().getDimension(flipboard.core.R.dimen.item_space_very_small), getContext()) : 0;
        setCompoundDrawablePadding(padding);
    }
}
