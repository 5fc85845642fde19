package unnamed;

import flipboard.mraid.MraidView;

/**
 * Ignores the string apart from a null check.
 */
public final class MraidStringConsumer implements Lambda1 {
    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        int i = MraidView.NO_FLAGS;
        str.getClass();
        return UnitValue.INSTANCE;
    }
}
