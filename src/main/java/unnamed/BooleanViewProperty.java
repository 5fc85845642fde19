package unnamed;

import android.view.View;

public final class BooleanViewProperty extends ViewPropertyCompat.Property {
    @Override
    public final Object getValue(View view) {
        return ViewPropertyCompat.Api.get(view);
    }

    @Override
    public final void setValue(View view, Object obj) {
        ViewPropertyCompat.Api.set(view, (Boolean) obj);
    }

    @Override
    public final boolean valuesDiffer(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        Boolean bool2 = (Boolean) obj2;
        // Null counts as false, so null vs FALSE reports no difference while null vs TRUE reports
        // one.
        return !((bool != null && bool.booleanValue()) == (bool2 != null && bool2.booleanValue()));
    }

    public BooleanViewProperty(int i, Class cls, int i2, int i3) {
        super(i, cls, i2, i3);
    }
}
