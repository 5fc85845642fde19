/*
 * Single-argument mapper whose behaviour is picked by id: id 0 returns the given Long unchanged,
 * and any other id wraps an Integer in a SizeValueBox.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BoxingMapper implements Function1 {
    public final int id;

    public BoxingMapper(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                {
                    Long value = (Long) obj;
                    value.longValue();
                    return value;
                }
            default:
                {
                    // A null argument fails here, before the unboxing.
                    obj.getClass();
                    int intValue = (Integer) obj;
                    return new SizeValueBox(intValue);
                }
        }
    }
}
