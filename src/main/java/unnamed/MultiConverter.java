/*
 * Chooses one of three converters by type. Type 0 maps a char to a boolean. Type 1 maps a list
 * element by element through oua.z's b function into an so7. Any other type submits a b4b to the
 * eob obtained from roc.b, using roc.a_4, and returns bzc.a.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MultiConverter implements Function1 {
    public final int converterType;

    public MultiConverter(int converterType) {
        this.converterType = converterType;
    }

    @Override
    public final Object invoke(Object fromValue) {
        int converterType = this.converterType;

        switch (converterType) {
            case 0:
                char t = (Character) fromValue;
                // Only 'T' or 't' give true; any other character, such as 'F' or 'y', gives false.
                return t == 'T' || t == 't' || false;
            case 1:
                List list = (List) fromValue;
                list.getClass();
                // The output is sized in advance, and list.get(i) is called by index, so every
                // element is read in order.
                ArrayList<mo7> arrayList = new ArrayList<>(list.size());
                int size = ((Collection) list).size();

                for (int i = 0; i < size; ++i) {
                    Object value = list.get(i);
                    dta version = oua.z;
                    mo7 item = null;
                    // Only elements that are non-null and not equal to Boolean.FALSE, as judged by
                    // al6.a, are passed to the converter.
                    if (!al6.a(value, Boolean.FALSE)) {
                        if (value != null) {
                            item = (mo7) version.b.invoke(value);
                        }
                    }

                    item.getClass();
                    arrayList.add(item);
                }
                return new so7(arrayList);
            default:
                // roc.b is read through getValue on every call, and the submit passes null as its
                // third argument.
                b4b bitmapResourceId = (b4b) fromValue;
                bitmapResourceId.getClass();
                ((eob) roc.b.getValue()).c(bitmapResourceId, roc.a_4, null);
                return bzc.a;
        }
    }
}
