/*
 * No-argument function whose result depends on kind. Kind 0 builds a labeled value from a login
 * activity's initial text, kind 1 returns a spacing dimension in pixels for an item layout, and
 * any other kind returns source itself.
 */
package unnamed;

import flipboard.activities.AccountLoginActivity;
import kotlin.jvm.functions.Function0;

public final class ValueSupplier2
implements Function0 {
    public final int kind;
    public final Object source;

    public ValueSupplier2(Object object, int n) {
        this.kind = n;
        this.source = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.source;
        switch (n) {
            default: {
                return object;
            }
            case 1: {
                // Large carousel rows use spacing_10 and all other row types spacing_12; the int
                // is boxed as the result.
                return ((ItemLayoutHolder)object).view.getContext().getResources().getDimensionPixelSize(((ItemLayoutHolder)object).rowType == RowType.ITEM_CAROUSEL_LARGE ? flipboard.core.R.dimen.spacing_10 : flipboard.core.R.dimen.spacing_12);
            }
            case 0: 
        }
        return new LabeledValue((String)((AccountLoginActivity)object).initialText.getValue(), new LoginAction(0));
    }
}
